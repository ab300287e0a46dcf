package norrelin.smart.pubgphotoframes.Data;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose page changes can be animated and faded. With animation on, setCurrentItem
 * scrolls smoothly and pages shrink as they slide away from the centre; with it off, the pager
 * jumps. With fading on, a page's alpha drops by the fade factor for each page of distance.
 */
public class CustomViewPager extends ViewPager {
    /**
     * How much a page shrinks one page away from the centre.
     */
    private static final float SCALE_STEP = 0.25f;
    private boolean mAnimationEnabled = true;
    private boolean mFadeEnabled;
    private float mFadeFactor = 0.5f;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float distance = Math.min(Math.abs(position), 1f);
                float scale = mAnimationEnabled ? 1 - distance * SCALE_STEP : 1;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(mFadeEnabled ? 1 - distance * mFadeFactor : 1);
            }
        });
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    public void setFadeFactor(float factor) {
        mFadeFactor = factor;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, mAnimationEnabled);
    }
}
