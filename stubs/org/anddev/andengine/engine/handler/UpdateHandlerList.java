// Stand-in for AndEngine's UpdateHandlerList: handlers removed or cleared during a frame do not run
// later in that frame.
package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(this))
			if (contains(handler))
				handler.onUpdate(pSecondsElapsed);
	}
}
