/*
 * Shows the dramatic black-and-white panel: one intensity slider whose 0..100 progress is mapped
 * linearly onto 0.05..0.35 and applied to DRAMATIC_BLACK_WHITE through the host
 * MyApp_ActivityEditor. When the activity is ready, the stored parameters are seeded if absent,
 * written back to the slider and applied once. After that, each release of the slider applies the
 * value again. lastParam is static, so the last applied value outlives the fragment and restores
 * the slider the next time the panel opens.
 */
package gos.snmyapp.blackandwhite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class MyApp_CustomDramaticFilter extends Fragment {


    /**
     * The enum constant is shared, so setParam on it changes what every holder of
     * DRAMATIC_BLACK_WHITE reads.
     */
    private final static MyApp_Custom_Effect CUREFFECT = MyApp_Custom_Effect.DRAMATIC_BLACK_WHITE;
    private static MyApp_CustomEffectParam lastParam = null;



    /**
     * Must run before executeParam, whose log line reads lastParam.para1 without a null check.
     */
    private static MyApp_CustomEffectParam createDefaultParam() {
        // Seeds only when nothing has been applied yet, so later panels keep the last applied
        // intensity instead of the default.
        if (lastParam == null) {
            lastParam = new MyApp_CustomEffectParam();
            lastParam.para1 = 0.15;//intensidade
        }
        return lastParam;
    }


    public MyApp_CustomDramaticFilter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_customdramaticfilter, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createDefaultParam();


        final MyApp_ActivityEditor ac = (MyApp_ActivityEditor) getActivity();


        if (ac != null) {

            final SeekBar intensity = (SeekBar) ac.findViewById(R.id.seekIntensity);


            // Puts the stored value back on the slider with executeParam's range, e.g. 0.15 in the
            // 0.05..0.35 range rounds to progress 33.
            intensity.setProgress((int) Math.round(valorToSeek(0.05, 0.35, lastParam.para1)));


            intensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Fires on release only, so a drag applies the effect once rather than on
                    // every progress step.
                    executeParam(ac, intensity.getProgress());
                }
            });


            executeParam(ac, intensity.getProgress());
        }
    }


    /**
     * Linear map of the progress: p gives 0.05 + p × 0.003, so progress 33 gives 0.149.
     */
    private double obterValor(double parammin, double parammax, int seekValue) {
        double amp = (parammax - parammin) / 100.0;
        return (seekValue * amp) + parammin;
    }

    private double valorToSeek(double parammin, double parammax, double valor) {
        double baseado100 = 100.0 * (valor - parammin);
        return baseado100 / (parammax - parammin);
    }


    private void executeParam(MyApp_ActivityEditor ac, int intensityProgress) {


        MyApp_Custom_Effect effect = CUREFFECT;

        // A new object on each call keeps lastParam holding the previous values for the comparison
        // below.
        MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();


        double intensity = obterValor(0.05, 0.35, intensityProgress);
        p.para1 = intensity;


        effect.setParam(p);

        System.out.println("FragmentDramaticBlackWhiteFilter.executeParam vignete : " + intensity + " lastParam : " + lastParam.para1 + " ; param atual : " + p.para1);

        // Equality is exact on doubles. On the first open the default 0.15 comes back from
        // progress 33 as 0.149, so this check fails and the effect is applied.
        if (ac.getCurrentEffect() == CUREFFECT && lastParam != null &&
                lastParam.para1 == p.para1) {
            System.out.println("FragmentDramaticBlackWhiteFilter.executeParam evitando repetir mesmo efeito");
            return;
        }

        ac.executeEffect(effect);


        lastParam = p;

    }

}
