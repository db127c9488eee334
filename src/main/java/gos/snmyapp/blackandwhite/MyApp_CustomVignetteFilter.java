/*
 * Shows the color-mix vignette panel with two sliders, intensity and vignette. Both map 0..100
 * onto 0.01..0.35 and are stored in para1 and para2, with para4 fixed at 0 and para5 at 0xf6b331.
 * Opening the panel seeds the static lastParam if needed, restores the sliders from it and applies
 * the values read back from them. Each release of either slider applies both values to
 * BLACK_WHITE_COLOR_MIX through the host activity, unless that effect is current and both values
 * equal the last applied ones.
 */
package gos.snmyapp.blackandwhite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class MyApp_CustomVignetteFilter extends Fragment {


    private final static MyApp_Custom_Effect CUREFFECT = MyApp_Custom_Effect.BLACK_WHITE_COLOR_MIX;
    /**
     * Static, so the last applied values outlive the fragment and restore the sliders on the next
     * open.
     */
    private static MyApp_CustomEffectParam lastParam = null;



    private static MyApp_CustomEffectParam createDefaultParam() {
        if (lastParam == null) {
            lastParam = new MyApp_CustomEffectParam();
            lastParam.para1 = 0.15;//intensidade
            lastParam.para2 = 0.1; //valor vinhete
            lastParam.para5 = 0xf6b331;
            lastParam.para4 = 0;


        }
        return lastParam;
    }


    public MyApp_CustomVignetteFilter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_customvignettefilter, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createDefaultParam();


        final MyApp_ActivityEditor ac = (MyApp_ActivityEditor) getActivity();


        if (ac != null) {

            final SeekBar vignette = (SeekBar) ac.findViewById(R.id.seekVignette);
            final SeekBar intensity = (SeekBar) ac.findViewById(R.id.seekIntensity);


            // Same range as executeParam: 0.15 in 0.01..0.35 rounds to progress 41, and 0.1 to 26.
            intensity.setProgress((int) Math.round(valorToSeek(0.01, 0.35, lastParam.para1)));
            vignette.setProgress((int) Math.round(valorToSeek(0.01, 0.35, lastParam.para2)));


            //listener que ao soltar o toque executa o efeito de editarlocalmente
            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    executeParam(ac, intensity.getProgress(), vignette.getProgress());
                }
            };
            vignette.setOnSeekBarChangeListener(onSeekBarChangeListener);
            intensity.setOnSeekBarChangeListener(onSeekBarChangeListener);


            // Progress 41 and 26 come back as 0.1494 and 0.0984, not 0.15 and 0.1, so on the first
            // open the repeat check cannot match and the effect is applied.
            executeParam(ac, intensity.getProgress(), vignette.getProgress());
        }
    }


    /**
     * Progress p maps to 0.01 + p × 0.0034.
     */
    private double obterValor(double parammin, double parammax, int seekValue) {
        double amp = (parammax - parammin) / 100.0;
        return (seekValue * amp) + parammin;
    }

    private double valorToSeek(double parammin, double parammax, double valor) {
        double baseado100 = 100.0 * (valor - parammin);
        return baseado100 / (parammax - parammin);
    }


    private void executeParam(MyApp_ActivityEditor ac, int intensityProgress, int vignetteProgress) {


        MyApp_Custom_Effect effect = CUREFFECT;

        // A fresh object on each call keeps lastParam holding the previous values for the
        // comparison.
        MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();


        double intensity = obterValor(0.01, 0.35, intensityProgress);


        double vignete = obterValor(0.01, 0.35, vignetteProgress);


        p.para1 = intensity;
        p.para2 = vignete;
        // para4 and para5 hold the same values on every call and in the defaults, so the repeat
        // check compares only para1 and para2.
        p.para4 = 0;

        p.para5 = 0xf6b331;


        // Set before the check, so the constant holds these values even when the call is skipped.
        effect.setParam(p);

        System.out.println("FragmentBlackWhiteColorMixVignetteFilter.executeParam intensity : " + intensity);

        if (ac.getCurrentEffect() == CUREFFECT && lastParam != null &&
                lastParam.para1 == p.para1 &&
                lastParam.para2 == p.para2
                ) {
            System.out.println("FragmentBlackWhiteColorMixVignetteFilter.executeParam evitando repetir mesmo efeito");
            return;
        }

        ac.executeEffect(effect);


        // Updated only after the effect runs, so a skipped call keeps the earlier values.
        lastParam = p;

    }

}
