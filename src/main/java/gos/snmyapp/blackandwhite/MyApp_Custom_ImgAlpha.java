/*
 * Shows a bitmap scaled to fit the view and centered, and can save that bitmap at its full size.
 * The effect stored with it is only kept and returned.
 */
package gos.snmyapp.blackandwhite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;


public class MyApp_Custom_ImgAlpha extends ImageView {

    private Paint paintobj = new Paint();


    private Bitmap imgbi;//normal img


    private MyApp_Custom_Effect curEff; //func [normal e efeito]


    public MyApp_Custom_ImgAlpha(Context context) {
        super(context);
        imgbi = null;
    }

    public MyApp_Custom_ImgAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        imgbi = null;
    }

    public MyApp_Custom_ImgAlpha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imgbi = null;
    }

    public MyApp_Custom_Effect getCurrentEffect() {
        return curEff;
    }


    /**
     * Only stores the values and requests no redraw, so the new bitmap appears on the next draw.
     */
    public void setImageBitmap(Bitmap imageBitmap, MyApp_Custom_Effect currentEffect) {
        imgbi = imageBitmap;
        curEff = currentEffect;
    }

    public void saveToFile(String file) throws Exception {
        // Copies imgbi at its own pixel size, not the view's scaled size, and a null imgbi throws.
        Bitmap bitmap = Bitmap.createBitmap(imgbi.getWidth(), imgbi.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Matrix m = new Matrix();
        canvas.drawBitmap(imgbi, m, paintobj);

        new MyApp_CustomCamUtils().saveBitmap(bitmap, file);
    }

    @Override
    protected void onDraw(Canvas c) {
        // super.onDraw is never called, so only imgbi is drawn, not the ImageView's own drawable.
        if (imgbi == null) {
            System.out.println("ImageViewAlpha.onDraw CANVAS SEM IMAGEM");
        } else {
            float imgWidth = imgbi.getWidth();
            float imgHeight = imgbi.getHeight();

            // Fit inside the canvas: a 2000×1000 image in a 1080×1920 canvas gets ratios 0.54 and
            // 1.92, so the scale is 0.54 and it is drawn at 1080×540 with offset 0, 690.
            float widthRatio = (float) c.getWidth() / imgWidth;
            float heightRatio = (float) c.getHeight() / imgHeight;

            //calcular posicao para centralizar a imagem
            float scale = Math.min(widthRatio, heightRatio);
            float centroX = (c.getWidth() - imgWidth * scale) / 2;
            float centroY = (c.getHeight() - imgHeight * scale) / 2;

            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postTranslate(centroX, centroY);
            c.drawBitmap(imgbi, m, paintobj);


        }

    }
}
