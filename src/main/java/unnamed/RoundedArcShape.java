package unnamed;

public final class RoundedArcShape extends DialogHolder {

    @Override
    public final void mapPoint(ShapeOutline shapePath, float angle, float interpolation) {
        float radius = interpolation * angle;
        shapePath.reset(radius, 180.0f, 90.0f);
        ArcOperation shapePathArcOperation = new ArcOperation(0.0f, 0.0f, radius * 2.0f, radius * 2.0f);
        shapePathArcOperation.startAngle = 180.0f;
        shapePathArcOperation.sweepAngle = 90.0f;
        shapePath.operations.add(shapePathArcOperation);
        ArcShadow shapePathCompatArcOperation = new ArcShadow(shapePathArcOperation);
        float endAngle = (180.0f + 90.0f) % 360.0f;
        shapePath.addConnectingShadow(180.0f);
        shapePath.shadowOperations.add(shapePathCompatArcOperation);
        shapePath.currentShadowAngle = endAngle;
        float radius2 = 2.0f * radius * 0.5f;
        float interMin = (radius * 2.0f - 0.0f) / 2.0f;
        double angleRad = Math.toRadians(endAngle);
        shapePath.endX = (((float) Math.cos(angleRad)) * interMin) + radius2;
        shapePath.endY = (interMin * ((float) Math.sin(angleRad))) + radius2;
    }
}
