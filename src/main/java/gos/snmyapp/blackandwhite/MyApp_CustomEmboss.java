/*
 * Shows the black-and-white emboss panel with two sliders that share one release listener:
 * hardLight maps 0..100 onto 0.1..1.0 in para1, and the threshold slider maps onto the integer
 * range 67..187 in para4. Opening the panel seeds the static lastParam if needed, restores both
 * sliders from it and applies the stored values. Each release of either slider reads both sliders
 * and applies them to BLACK_WHITE_EMBOSS through the host activity. A call is skipped when that
 * effect is already current and both values match the last applied ones.
 */
package gos.snmyapp.blackandwhite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class MyApp_CustomEmboss extends Fragment {


    private static MyApp_CustomEffectParam lastParam = null;

    /**
     * The defaults 0.75 and 127 restore as slider progress 72 and 50.
     */
    private static MyApp_CustomEffectParam createDefaultParam() {
        if (lastParam == null) {
            lastParam = new MyApp_CustomEffectParam();
            lastParam.para1 = 0.75; //hardLight/Alpha
            lastParam.para4 = 127;// blackwhiteLimiar
        }
        return lastParam;
    }


    public MyApp_CustomEmboss() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myapp_customemboss, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // p is the same object as lastParam, so the first executeParam compares lastParam with its
        // own values and applies only when another effect is current.
        MyApp_CustomEffectParam p = createDefaultParam();

        final MyApp_ActivityEditor ac = (MyApp_ActivityEditor) getActivity();
        if (ac != null) {

            final SeekBar hardLight = (SeekBar) ac.findViewById(R.id.seekHardLightParam);
            final SeekBar blackLimiar = (SeekBar) ac.findViewById(R.id.seekBlackLimiar);

            // Rounded up, because the stored threshold was truncated: 128 came from progress 51
            // and gives 50.8, which goes back to 51.
            int limiar = (int) Math.ceil(valorToSeek(67, 187, lastParam.para4));
            System.out.println("FragmentBlackWhiteEmboss.onActivityCreated limiar : " + limiar);

            blackLimiar.setProgress(limiar);
            hardLight.setProgress((int) Math.round(valorToSeek(0.1, 1.0, lastParam.para1)));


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

                    // Progress 72 gives 0.1 + 72 × 0.009 = 0.748, not the stored 0.75.
                    double hardLightParam = obterValor(0.1, 1.0, hardLight.getProgress());
                    // The cast truncates: progress 50 gives 67 + 50 × 1.2 = 127, and progress 51
                    // gives 128.2, so 128.
                    int blackWhiteLimiar = (int) obterValor(67, 187, blackLimiar.getProgress());

                    executeParam(ac, hardLightParam, blackWhiteLimiar);

                }
            };

            //a quantidade de iluminação
            hardLight.setOnSeekBarChangeListener(onSeekBarChangeListener);

            //contraste do preto com branco
            blackLimiar.setOnSeekBarChangeListener(onSeekBarChangeListener);


            // Uses the stored values directly rather than reading them back from the sliders.
            executeParam(ac, p.para1, p.para4);
        }
    }


    private double obterValor(double parammin, double parammax, int seekValue) {
        double amp = (parammax - parammin) / 100.0;
        return (seekValue * amp) + parammin;
    }

    private double valorToSeek(double parammin, double parammax, double valor) {
        double baseado100 = 100.0 * (valor - parammin);
        return baseado100 / (parammax - parammin);
    }


    private void executeParam(MyApp_ActivityEditor ac, double hardLightParam, int blackWhiteLimiar) {


        MyApp_Custom_Effect effect = MyApp_Custom_Effect.BLACK_WHITE_EMBOSS;

        // A fresh object keeps lastParam holding the previous values when they are compared.
        MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();

        p.para1 = hardLightParam;
        p.para4 = blackWhiteLimiar;


        // Set before the repeat check, so the constant carries these values even when the call is
        // skipped.
        effect.setParam(p);
        System.out.println("FragmentBlackWhiteEmboss.executeParam  blackWhiteLimiar : " + blackWhiteLimiar);

        // Both sliders share one listener, so releasing either one lands here with both current
        // values.
        if (ac.getCurrentEffect() == MyApp_Custom_Effect.BLACK_WHITE_EMBOSS &&
                lastParam != null &&
                lastParam.para1 == p.para1 &&
                lastParam.para4 == p.para4
                ) {
            System.out.println("FragmentDarkFilter.executeParam evitando repetir mesmo efeito");
            return;
        }

        ac.executeEffect(effect);


        // Stored only after applying, so a skipped call leaves the previous values in place.
        lastParam = p;

    }

}
