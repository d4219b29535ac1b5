/*
 * The order matters because CameraOpener indexes values() by Camera.CameraInfo.facing, where back
 * is 0 and front is 1.
 */
package app.camera.hardware;

public enum  CameraFacing  {
    BACK ,  FRONT ;
}
