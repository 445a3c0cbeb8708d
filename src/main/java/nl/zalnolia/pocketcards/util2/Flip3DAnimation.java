/*
 * Rotates a view around the vertical axis through a given centre point, interpolating the angle
 * from start to end while moving the camera along the z axis. The Camera is created in initialize,
 * so applyTransformation relies on Animation calling initialize before the first frame. The
 * direction flag chooses whether depth grows or shrinks over the run.
 */
package nl.zalnolia.pocketcards.util2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation {

    private final float startDegrees;
    private final float endDegrees;
    private final float xCenter;
    private final float yCenter;
    private final float zDepth;
    private final boolean direction;

    private Camera camera;

    public Flip3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean isForward) {
        startDegrees = fromDegrees;
        endDegrees = toDegrees;
        xCenter = centerX;
        yCenter = centerY;
        zDepth = depthZ;
        direction = isForward;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation: from 0 to 90 degrees at time 0.5 gives 45.
        final float degrees = startDegrees + ((endDegrees - startDegrees) * interpolatedTime);

        final float centerX = xCenter;
        final float centerY = yCenter;
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's translate and rotate from adding onto the previous
        // frame's.
        camera.save();

        // Forward moves depth from 0 up to zDepth; otherwise it falls from zDepth to 0.
        if (direction)
            camera.translate(0.0f, 0.0f, (zDepth * interpolatedTime));
        else
            camera.translate(0.0f, 0.0f, (zDepth * (1.0f - interpolatedTime)));

        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Pivots about the centre: shift the centre to the origin, apply the rotation, shift back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
