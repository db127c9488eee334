/*
 * Refreshes the thumbnails of the filter menu. Each child of menuFiltersContent is a text view
 * whose tag names an effect. The matching scaled thumbnail from the host MyApp_ActivityEditor is
 * set as that view's top drawable with rounded corners. The refresh runs when the activity is
 * created and runs again on each call to updateMenu.
 */
package gos.snmyapp.blackandwhite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyApp_CustomMenuOption extends Fragment {

    public MyApp_CustomMenuOption() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_custommenuoption, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        updateMenu();
    }


    public void updateMenu() {
        MyApp_ActivityEditor ac = (MyApp_ActivityEditor) getActivity();
        if (ac != null) {

            ViewGroup menuFiltersContent = (ViewGroup) ac.findViewById(R.id.menuFiltersContent);
            // Every child must be an AppCompatTextView with a non-null tag, otherwise the cast or
            // toString throws.
            for (int i = 0; i < menuFiltersContent.getChildCount(); i++) {
                AppCompatTextView txtView = (AppCompatTextView) menuFiltersContent.getChildAt(i);

                String tag = txtView.getTag().toString();
                Bitmap newBitmap = null;

                // Tags are compared case-sensitively, and a tag that matches none of these leaves
                // newBitmap null.
                if (tag.equals("BLACK_WHITE")) {
                    newBitmap = ac.getScaledThumbBlackWhite();
                } else if (tag.equals("OLD_PHOTO")) {
                    newBitmap = ac.getScaledThumbOldPhoto();
                } else if (tag.equals("BLACK_WHITE_EMBOSS")) {
                    newBitmap = ac.getScaledThumbBlackWhiteEmboss();
                } else if (tag.equals("DRAMATIC_BLACK_WHITE")) {
                    newBitmap = ac.getScaledThumbDramaticBlackWhite();
                } else if (tag.equals("BLACK_WHITE_COLOR_MIX")) {
                    newBitmap = ac.getScaledThumbBlackWhiteColorMix();
                } else if (tag.equals("BLACK_WHITE_COLOR_MIX_VIGNETTE")) {
                    newBitmap = ac.getScaledThumbBlackWhiteColorMixVignette();
                }


                if (newBitmap != null) {

                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), newBitmap);
                    // Integer division: a 150-pixel-wide thumbnail gets radius 10, and one
                    // narrower than 15 pixels gets 0.
                    circularBitmapDrawable.setCornerRadius(newBitmap.getWidth() / 15);

                    // Replaces only the top drawable and sizes it to the drawable's intrinsic
                    // bounds.
                    txtView.setCompoundDrawablesWithIntrinsicBounds(null, circularBitmapDrawable, null, null);
                } else {

                    // A missing thumbnail leaves the view's current icon unchanged.
                    System.out.println("FragmentMenuInferior.updateMenu evitando crash");

                }
            }
        }
    }
}
