/*
 * Lists image files by path in a grid or list, one image row per entry in the supplied path list.
 * The row count follows that list's size, and each row loads its picture through the Universal
 * Image Loader.
 */
package gos.snmyapp.blackandwhite;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class MyApp_MyWorkAdapter extends BaseAdapter
{
	Context curcontext;
	LayoutInflater custominflater = null;
	ArrayList<String> workList = new ArrayList<String>();	
	ImageLoader imageLoader;
	
	public MyApp_MyWorkAdapter(Context context,ArrayList<String> myworkList,ImageLoader loader) 
	{
		
		curcontext = context;
		workList = myworkList;
		this.imageLoader = loader;
				
		custominflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public int getCount() {
		return workList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is never reused.
		Holder holder=new Holder();
		View rowView;
		rowView = custominflater.inflate(R.layout.myapp_myworkadptitem, null);
		holder.imageViewCategory=(ImageView) rowView.findViewById(R.id.imageViewCategory);
		
		try
		{
			Uri mylastfile = Uri.fromFile(new File(workList.get(position)));
			String myfileDest = mylastfile.toString();
			myfileDest = Uri.decode(myfileDest);
			
			// Loads through the shared ImageLoader.getInstance(), not the imageLoader field.
			ImageLoader.getInstance().displayImage(myfileDest, holder.imageViewCategory);
		}
		catch(Exception e)
		{
			// On failure the row is still returned, with no image set.
			e.printStackTrace();
		}
		 return rowView;
	}
		

	public class Holder
	{
		ImageView imageViewCategory;
	}
}
