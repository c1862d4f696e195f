// Stand-in for AndEngine's IEntity: a node of the scene graph.
package org.anddev.andengine.entity;

public interface IEntity {
	IEntity getParent();

	boolean detachChild(IEntity pEntity);
}
