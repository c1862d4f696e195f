// Stand-in for AndEngine's FillResolutionPolicy: the surface stretches the camera over its whole size.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
