package gos.snmyapp.blackandwhite;

/**
 * Shared parameter holder for all effects. Each effect reads only the fields it needs, and unset
 * fields stay 0.
 */
public class MyApp_CustomEffectParam {
    //esses valores nao sao de uso obrigatorio
    /**
     * Parametro1
     */
    public double para1;
    //Parametro2
    public double para2;
    //Parametro3
    public double para3;
    //Parametro4
    public int para4;
    //Parametro5
    public int para5;
    //Parametro6
    public int para6;

    @Override
    public String toString() {
        return "EffectPARAM{" +
                "param1=" + para1 +
                ", param2=" + para2 +
                ", param3=" + para3 +
                ", param4=" + para4 +
                ", param5=" + para5 +
                ", param6=" + para6 +
                '}';
    }
}
