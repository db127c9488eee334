/*
 * Shows the old-photo panel with three sliders, noise, vignette and sharpen, that share one
 * release listener. Opening the panel seeds the static lastParam if needed, restores the sliders
 * from it and applies the values read back from them. Each release reads all three sliders and
 * applies them to OLD_PHOTO through the host activity. lastParam keeps the last applied values
 * across panel instances, and the repeat check compares against it.
 */
package gos.snmyapp.blackandwhite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * Panel for the old-photo effect. Noise maps to para1 over 0.01..0.35, vignette maps to para2
 * over 0.3..1.0 and sharpen maps to para3 over 0..1.
 */
public class MyApp_CustomOldFilter extends Fragment {

    /**
     * Null until the first onActivityCreated. para3 is never seeded and keeps Java's default 0, so
     * sharpen starts at progress 0.
     */
    private static MyApp_CustomEffectParam lastParam = null;


    private static MyApp_CustomEffectParam createDefaultParam() {
        if (lastParam == null) {
            lastParam = new MyApp_CustomEffectParam();
            // 0.0576 and 0.622 sit on whole slider steps: (0.0576 − 0.01) / 0.34 × 100 = 14 and
            // (0.622 − 0.3) / 0.7 × 100 = 46.
            lastParam.para1 = 0.0576;//noise
            lastParam.para2 = 0.622;//valor vinhete
        }
        return lastParam;
    }


    public MyApp_CustomOldFilter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_customoldfilter, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createDefaultParam();


        final MyApp_ActivityEditor ac = (MyApp_ActivityEditor) getActivity();
        if (ac != null) {

            final SeekBar noise = (SeekBar) ac.findViewById(R.id.seekNoise);
            final SeekBar sharpen = (SeekBar) ac.findViewById(R.id.seekSharpen);
            final SeekBar vignette = (SeekBar) ac.findViewById(R.id.seekVignette);


            // Rounded, so floating-point error just under a whole step does not land one step
            // lower.
            noise.setProgress((int) Math.round(valorToSeek(0.01, 0.35, lastParam.para1)));
            vignette.setProgress((int) Math.round(valorToSeek(0.3, 1.0, lastParam.para2)));
            sharpen.setProgress((int) Math.round(valorToSeek(0, 1.0, lastParam.para3)));

            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reads all three sliders whichever one was released, so each call carries the
                    // full state.
                    executeParam(ac, noise.getProgress(), vignette.getProgress(), sharpen.getProgress());
                }
            };
            noise.setOnSeekBarChangeListener(onSeekBarChangeListener);
            vignette.setOnSeekBarChangeListener(onSeekBarChangeListener);
            sharpen.setOnSeekBarChangeListener(onSeekBarChangeListener);


            // Applies the values read back from the sliders rather than lastParam itself, so the
            // first effect uses step values such as progress 14 giving 0.0576.
            executeParam(ac, noise.getProgress(), vignette.getProgress(), sharpen.getProgress());
        }
    }


    /**
     * Inverse of obterValor. The result can be fractional, and it falls outside 0..100 for a value
     * outside the range.
     */
    private double valorToSeek(double parammin, double parammax, double valor) {
        double baseado100 = 100.0 * (valor - parammin);
        return baseado100 / (parammax - parammin);
    }

    /**
     * Linear map of 0..100 progress: noise progress 14 gives 0.01 + 14 × 0.0034 = 0.0576.
     */
    private double obterValor(double parammin, double parammax, int seekValue) {
        double amp = (parammax - parammin) / 100.0;
        return (seekValue * amp) + parammin;
    }

    private void executeParam(MyApp_ActivityEditor ac, int noise, int vignette, int sharp) {
        MyApp_Custom_Effect effect = MyApp_Custom_Effect.OLD_PHOTO;

        // A new object on each call keeps lastParam holding the previous values for the check
        // below.
        MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();

        double n = obterValor(0.01, 0.35, noise);
        double v = obterValor(0.3, 1.0, vignette);
        double s = obterValor(0, 1.0, sharp);

        System.out.println("FragmentOldPhotoFilter.executeParam NOISE " + n + " VIGNETTE : " + v);

        p.para1 = n;
        p.para2 = v;
        p.para3 = s;

        // Set before the check, so OLD_PHOTO carries these values even when the call is skipped.
        effect.setParam(p);

        // The repeat check only applies while OLD_PHOTO is the active effect.
        if (ac.getCurrentEffect() == MyApp_Custom_Effect.OLD_PHOTO && lastParam != null &&
                lastParam.para1 == p.para1 &&
                lastParam.para2 == p.para2 &&
                lastParam.para3 == p.para3) {
            System.out.println("FragmentOldPhotoFilter.executeParam nao mudou nada");

            return;
        }


        ac.executeEffect(effect);


        // Updated only after the effect runs, so a skipped call keeps the earlier values.
        lastParam = p;

    }

}
