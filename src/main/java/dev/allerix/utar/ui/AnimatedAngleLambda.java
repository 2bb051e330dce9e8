/* The app's graphicsLayer block of ComponentsKt.SpinningShape (an R8-merged lambda class; variant 0): rotate by the angle. */
package dev.allerix.utar.ui;

import unnamed.AnimatedFloat;
import unnamed.GraphicsLayerBlock;
import unnamed.LayerBlockScope;

public final class AnimatedAngleLambda implements GraphicsLayerBlock {
    private final AnimatedFloat angle;

    public AnimatedAngleLambda(AnimatedFloat angle, int variant) {
        this.angle = angle;
    }

    @Override
    public Object invoke(Object scope) {
        return ComponentsKt.spinningShapeUpdate(angle, (LayerBlockScope) scope);
    }
}
