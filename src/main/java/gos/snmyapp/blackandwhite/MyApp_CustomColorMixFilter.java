/*
 * Drives the BLACK_WHITE_COLOR_MIX effect from one seek bar. Once the activity exists, the
 * fragment seeds a static default, sets the bar from it, applies the effect once, and applies it
 * again each time the user releases the bar. Progress maps linearly to an intensity between 0.01
 * and 0.35. lastParam is static, so the last applied value outlives the fragment and is shared by
 * every instance.
 */
package gos.snmyapp.blackandwhite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class MyApp_CustomColorMixFilter extends Fragment {
    private static final MyApp_Custom_Effect CUREFFECT = MyApp_Custom_Effect.BLACK_WHITE_COLOR_MIX;
    /**
     * Last parameters sent to the activity; new ones are compared against it so repeats can be
     * skipped.
     */
    private static MyApp_CustomEffectParam lastParam = null;

    private static MyApp_CustomEffectParam createDefaultParam(){
        if( lastParam == null ) {
            lastParam = new MyApp_CustomEffectParam();
            lastParam.para1 = 0.15;// max 0.35 ; min = 0.01

        }
        return lastParam;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_customcolormixfilter, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setProgress below, which reads lastParam.para1.
        createDefaultParam();
        final MyApp_ActivityEditor ac = (MyApp_ActivityEditor)getActivity();
        if( ac != null ){
            final SeekBar intensity = (SeekBar)ac.findViewById(R.id.seekIntensity);
            intensity.setProgress( (int)Math.round(valorToSeek(0.01, 0.35, lastParam.para1 )));
            intensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    executeParam(ac, intensity.getProgress() );
                }
            });

            executeParam(ac, intensity.getProgress() );
        }
    }

    /**
     * Maps progress to an intensity, with 0 giving min and 100 giving max; with 0.01..0.35,
     * progress 50 gives 50 * 0.0034 + 0.01 = 0.18.
     */
    private double obterValor( double min, double max, int progress){
        double range = max - min;
        double factor = range / 100d;
        return progress * factor + min;
    }


    /**
     * The inverse mapping. For example, 0.15 with 0.01..0.35 gives about 41.2.
     */
    private double valorToSeek( double min, double max, double value){
        double range = max - min;
        return (value - min) * 100d / range;
    }

    private void executeParam( MyApp_ActivityEditor ac, int intensityProgress ){
        MyApp_Custom_Effect effect = CUREFFECT;
        MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();
        double intensity = obterValor(0.01, 0.35, intensityProgress);
        p.para1 = intensity;
        p.para4 = -1;
        p.para5 = 0xa27d36;
        // setParam runs before the repeat check, so the shared enum constant holds p even when
        // executeEffect is skipped.
        effect.setParam(p);
        System.out.println("FragmentBlackWhiteColorMixFilter.executeParam intensity : "+intensity);

        // Only para1 and para4 are compared, so para5 never affects the skip. The seek round trip
        // loses precision: the 0.15 default becomes progress 41 and then 0.1494, so the first call
        // after the default fails the para1 check and executes.
        if (ac.getCurrentEffect() == CUREFFECT && lastParam != null &&
                lastParam.para1 == p.para1 && lastParam.para4 == p.para4 ) {
            System.out.println("FragmentBlackWhiteColorMixFilter.executeParam evitando repetir mesmo efeito");
        }else {
            ac.executeEffect(effect);
            lastParam = p;
        }
    }
}
