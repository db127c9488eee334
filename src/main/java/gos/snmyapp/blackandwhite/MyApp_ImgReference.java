/*
 * Holds two separate width/height pairs, one plain and one named for saving, each with its own
 * getter and setter; nothing links or checks them, so any int, zero or negative included, is
 * stored as given.
 */
package gos.snmyapp.blackandwhite;

public class MyApp_ImgReference 
{			
	private int imgwidth,imgheight,saveimgWidth,saveimgHeight;
	
	public MyApp_ImgReference()
	{
		
	}
	
	public int getSaveWidth() {
		return saveimgWidth;
	}
	public void setSaveWidth(int saveWidth) {
		this.saveimgWidth = saveWidth;
	}
	public int getSaveHeight() {
		return saveimgHeight;
	}
	public void setSaveHeight(int saveHeight) {
		this.saveimgHeight = saveHeight;
	}
	
	public int getWidth() {
		return imgwidth;
	}
	public void setWidth(int width) {
		this.imgwidth = width;
	}
	public int getHeight() {
		return imgheight;
	}
	public void setHeight(int height) {
		this.imgheight = height;
	}
	
}
