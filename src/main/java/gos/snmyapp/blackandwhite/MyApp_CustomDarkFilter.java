/*
 * Drives the BLACK_WHITE effect from one seek bar, with the same flow as the color-mix fragment:
 * seed a static default, set the bar from it, apply the effect once, and apply it again whenever
 * the user releases the bar. Progress maps linearly to an intensity between 0.1 and 1. Because
 * lastParam is static, the last applied value outlives the fragment and is shared across
 * instances.
 */
package gos.snmyapp.blackandwhite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class MyApp_CustomDarkFilter extends Fragment {
    private static MyApp_CustomEffectParam lastParam = null;

    private static MyApp_CustomEffectParam createDefaultParam(){
        if( lastParam == null ) {
            lastParam = new MyApp_CustomEffectParam();
            lastParam.para1 = 0.3;
            // executeParam never sets para4 on the params it builds, so this value is used in the
            // repeat check only until an applied effect replaces lastParam.
            lastParam.para4 = 1;
        }
        return lastParam;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_customdarkfilter, container, false );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Must run before the seek bar reads lastParam.para1 below.
        createDefaultParam();
        final MyApp_ActivityEditor ac = (MyApp_ActivityEditor)getActivity();
        if( ac != null ){
            final SeekBar intensity = (SeekBar) ac.findViewById(R.id.seekIntensity);

            // Same range as executeParam: the default 0.3 gives (0.3 - 0.1) * 100 / 0.9, which is
            // about 22.2 and rounds to 22.
            intensity.setProgress( (int)Math.round(valorToSeek( 0.1, 1, lastParam.para1 )) );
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
     * Progress 22, the default's position, gives 22 * 0.009 + 0.1 = 0.298 rather than 0.3, so the
     * first call after the default differs in para1 and executes.
     */
    private double obterValor( double min, double max, int progress){
        double range = max - min;
        double factor = range/100d;
        return progress * factor + min;
    }

    private double valorToSeek( double min, double max, double value){
        double range = max - min;
        return (value - min) * 100d / range;
    }

    private void executeParam( MyApp_ActivityEditor ac, int intensityProgress ){
        MyApp_Custom_Effect effect = MyApp_Custom_Effect.BLACK_WHITE;
        MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();
        double intensity = obterValor(0.1, 1, intensityProgress);
        p.para1 = intensity;
        // The BLACK_WHITE constant is shared, so setParam changes it before the repeat check, even
        // when the effect is then skipped.
        effect.setParam(p);
        System.out.println("FragmentDarkFilter.executeParam  intensity : "+intensity );
        // Only para1 and para4 are compared with the last applied params, and lastParam changes
        // only when the effect actually runs.
        if (ac.getCurrentEffect() == MyApp_Custom_Effect.BLACK_WHITE  && lastParam != null &&
                lastParam.para1 == p.para1 && lastParam.para4 == p.para4) {
            System.out.println("FragmentDarkFilter.executeParam evitando repetir mesmo efeito");
        }else {
            ac.executeEffect(effect);
            lastParam = p;
        }
    }
}
