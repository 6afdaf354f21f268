// Stand-in for jiecao JCVideoPlayer (not served by any registry): the player with a cover picture and this app's time and read-count labels.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    /**
     * The library's JCVideoPlayerStandard has no time or num labels. Here both are white TextViews
     * built in code at the bottom corners and hidden once playing starts.
     */
    public TextView time;
    public TextView num;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initChildren(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setPadding(padding, padding, padding, padding);
        addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        num = new TextView(context);
        num.setTextColor(Color.WHITE);
        num.setPadding(padding, padding, padding, padding);
        addView(num, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    @Override
    protected JCVideoPlayer newPlayer(Context context) {
        return new JCVideoPlayerStandard(context);
    }

    @Override
    protected void onStateChanged(boolean started) {
        thumbImageView.setVisibility(started ? GONE : VISIBLE);
        time.setVisibility(started ? GONE : VISIBLE);
        num.setVisibility(started ? GONE : VISIBLE);
    }
}
