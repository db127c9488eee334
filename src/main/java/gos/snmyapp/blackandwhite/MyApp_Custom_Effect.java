/*
 * Lists the effects the editor can apply, each with a numeric id and, for some, a color. Each
 * constant also carries a mutable parameter set that the panels write before applying it.
 * getCurrentEffect turns an exact constant name into its constant, or returns null when none
 * matches.
 */
package gos.snmyapp.blackandwhite;

public enum MyApp_Custom_Effect {

    PUNCH(-3),

    CARTOONIZE(25),

    RESET(-1),

    HDR(2),

    SOFT_GLOW(0),

    OLD_PHOTO(1),

    ULTRA_SHARP(4),

    SUNSHINE(5),

    SMART_COLOR(6),

    CHOCOLATE(8),

    VIOLET(7),

    COLOR_SKETCH(9),

    COLOR_DRAW(10),

    BLACK_WHITE_EDGE(13),

    FAST_CARTOONIZE(14),

    COLOR_VINTAGE(MyApp_ConstantEffect.VINTAGE_ID),

    COLOR_SHINE(MyApp_ConstantEffect.SHINE_ID),


    BRONZE_SKETCH(17),

    OIL_CARTOON(18),

    COLOR_SUGAR(MyApp_ConstantEffect.SUGAR_ID),

    MAGAZINE_CARTOON(20),

    /**
     * Shares SUGAR_ID with COLOR_SUGAR and BLUE_LAGOON, and only effectColor tells them apart.
     */
    TOM_COLLIS(MyApp_ConstantEffect.SUGAR_ID, 0xFFFFFF, false),

    COCONUT(MyApp_ConstantEffect.VINTAGE_ID, 0xFFFFFF, false),

    BLUE_LAGOON(MyApp_ConstantEffect.SUGAR_ID, 0x03A9F4, false),

    BLUEBERRY(MyApp_ConstantEffect.VINTAGE_ID, 0x2196F3, false),

    VINTAGE(30),

    BLACK_WHITE(31),

    BLACK_WHITE_EMBOSS(32),

    DRAMATIC_BLACK_WHITE(33),


    BLACK_WHITE_COLOR_MIX(34);


    /**
     * There is one field per constant for the whole process, so the last setParam call wins for
     * every reader of that constant.
     */
    private MyApp_CustomEffectParam param;

    public MyApp_CustomEffectParam getParam() {
        return param;
    }

    public void setParam(MyApp_CustomEffectParam param) {
        this.param = param;
    }


    /**
     * Null unless the three-argument constructor set it.
     */
    private Integer effectColor = null;

    public Integer getEffectColor() {
        return effectColor;
    }

    public void setEffectColor(Integer effectColor) {
        this.effectColor = effectColor;
    }


    private Integer drawable = null;


    public Integer getDrawable() {
        return drawable;
    }


    private int id;

    MyApp_Custom_Effect(int effectId, int drawable) {
        this.id = effectId;
        this.drawable = drawable;
    }

    MyApp_Custom_Effect(int effectId, int rgbColor, boolean color) {


        this.id = effectId;
        this.effectColor = rgbColor;
    }


    MyApp_Custom_Effect(int effectId) {
        this.id = effectId;


    }

    public int getId() {
        return id;
    }


    /**
     * valueOf matches the exact, case-sensitive name. An unknown tag returns null, while a null
     * tag throws NullPointerException, which is not caught here.
     */
    public static MyApp_Custom_Effect getCurrentEffect(String tag) {

        MyApp_Custom_Effect destinationEffect;
        try {


            destinationEffect = MyApp_Custom_Effect.valueOf(tag);

        } catch (IllegalArgumentException e) {
            System.out.println("EFFECT.getCurrentEffect efeito nao encontrado : " + tag);

            destinationEffect = null;
        }

        return destinationEffect;
    }
}
