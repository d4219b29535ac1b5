/*
 * Holds an opened Camera with its id, facing and sensor orientation, as CameraOpener builds it;
 * every field is final and set once in the constructor.
 */
package app.camera.hardware;

import android.hardware.Camera;

/**
 * 不可变的相机描述
 */
public final class CameraDescriptor {


    public final int id;
    public final Camera camera;
    public final CameraFacing facing;
    public final int orientation;

    public CameraDescriptor(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.id = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }


    @Override
    public String toString() {
        // For id 1, BACK and orientation 90 this yields "Camera #1 : BACK,90".
        return new StringBuilder().append("Camera #").append(id).append(" : ").append(facing).append(',').append(orientation).toString();
    }
}
