/*
 * Inflates one of three intro layouts and rotates the six images in it, driven from outside by a
 * pager activity. During a drag the activity calls setOffset with the live scroll fraction, which
 * snaps all six images to the same tilt. Once a page is chosen, the activity calls animateSwing on
 * the new page and resetRotation on its neighbours. Each of these reads image1's rotation as the
 * group's angle, so onViewCreated must have looked up the views before any of them runs.
 */
package ir.velrelix.offer.intro;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ir.velrelix.offer.R;

public class IntroFragment extends Fragment {

    /**
     * Every animation here gives all six images the same angle, so image1's rotation stands for
     * the whole group.
     */
    ImageView image1, image2, image3, image4, image5, image6;
    AnimatorSet offsetAnimator,swingAnimator;
    FrameLayout mainFrame;
    /**
     * Angle applied by the most recent setOffset; set back to 0 once a swing starts.
     */
    float lastRotation = 0;

    public IntroFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           // The "position" argument picks the layout: 0 gives frag_intro, 1 gives frag_intro2,
           // any other value gives frag_intro3. Arguments must be set before the view is created.
           if(getArguments().getInt("position",0)==0) {
               return inflater.inflate(R.layout.frag_intro, container, false);
           }
        else if(getArguments().getInt("position",0)==1)
           {
               return inflater.inflate(R.layout.frag_intro2, container, false);
           }
        else
           {
               return inflater.inflate(R.layout.frag_intro3, container, false);
           }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // The three layouts share these ids, so the same lookups serve every page.
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            image3 = (ImageView) view.findViewById(R.id.image3);
            image4 = (ImageView) view.findViewById(R.id.image4);
            image5 = (ImageView) view.findViewById(R.id.image5);
            image6 = (ImageView) view.findViewById(R.id.image6);
            mainFrame = ((FrameLayout) view.findViewById(R.id.mainFrame));
        }

    /**
     * Maps a scroll fraction in 0..1 to a tilt of up to 25 degrees. startOffset is the fraction
     * seen when the drag began; above 0.1 the fraction is flipped so the tilt grows as the drag
     * goes on. Example: offset 0.3 with startOffset 0.9 becomes 0.7, giving 17.5 degrees.
     */
    public void setOffset(float offset,float startOffset) {
        Log.d("offsetLog"," "+"="+offset);
        if(startOffset>0.1)
            offset = 1-offset;
        offsetAnimator = new AnimatorSet();
        offsetAnimator.playTogether(ObjectAnimator.ofFloat(image1, "rotation", 0,( offset * 25)),
                ObjectAnimator.ofFloat(image2, "rotation", 0, (offset * 25)),
                ObjectAnimator.ofFloat(image3, "rotation", 0,( offset * 25)),
                ObjectAnimator.ofFloat(image4, "rotation",  0,(offset * 25)),
                ObjectAnimator.ofFloat(image5, "rotation", 0,( offset * 25)),
                ObjectAnimator.ofFloat(image6, "rotation",  0,(offset * 25)));
        // A zero duration makes the set jump straight to its end value, so the images follow the
        // finger from one scroll event to the next.
        offsetAnimator.setDuration(0);
        offsetAnimator.start();
        lastRotation = offset * 25;
    }

    // the swing keyframes are the same whichever way dir points
    public void animateSwing(boolean dir) {
        // A non-zero angle means a drag left the images tilted, so the swing starts from there.
        // For example, from 17.5 the keyframes run 17.5, 10, 0, 7, 0, -3, 0, 1, 0 over 1500 ms.
        if(image1.getRotation()!=0) {
        float rotation = image1.getRotation();
            swingAnimator = new AnimatorSet();
            swingAnimator.playTogether(ObjectAnimator.ofFloat(image1, "rotation", rotation, 10, 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image2, "rotation",  rotation, 10, 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image3, "rotation",  rotation, 10, 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image4, "rotation",  rotation, 10, 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image5, "rotation", rotation, 10, 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image6, "rotation", rotation, 10, 0, 7, 0, -3, 0, 1, 0));
            swingAnimator.setDuration(1500);
            swingAnimator.start();
            lastRotation = 0;
        }
        else
        {
            // The images are already upright, so a shorter swing of seven keyframes plays over
            // 1000 ms and ends at 0.
            swingAnimator = new AnimatorSet();
            swingAnimator.playTogether(ObjectAnimator.ofFloat(image1, "rotation", 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image2, "rotation", 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image3, "rotation", 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image4, "rotation", 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image5, "rotation", 0, 7, 0, -3, 0, 1, 0),
                    ObjectAnimator.ofFloat(image6, "rotation", 0, 7, 0, -3, 0, 1, 0));
            swingAnimator.setDuration(1000);
            swingAnimator.start();
            lastRotation = 0;
        }
    }

    /**
     * Eases all six images from their current angle back to 0 over 1000 ms, and does nothing if
     * they are already upright.
     */
    public void resetRotation() {
        float rotation = image1.getRotation();
        if(rotation!=0) {
            swingAnimator = new AnimatorSet();
            swingAnimator.playTogether(ObjectAnimator.ofFloat(image1, "rotation", rotation,0),
                    ObjectAnimator.ofFloat(image2, "rotation", rotation, 0),
                    ObjectAnimator.ofFloat(image3, "rotation", rotation, 0),
                    ObjectAnimator.ofFloat(image4, "rotation", rotation,  0),
                    ObjectAnimator.ofFloat(image5, "rotation", rotation, 0),
                    ObjectAnimator.ofFloat(image6, "rotation", rotation,0));
            swingAnimator.setDuration(1000);
            swingAnimator.start();
        }
    }
}
