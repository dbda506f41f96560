package com.galvera.Galvera.view.videoplayer;

/**
 * An overlay that follows the face cam's recording.
 */
public interface FaceCamListener {
}
