/*
 * Callback receiving a JsonModel plus the names of its changed columns.
 */
package com.galvera.Galvera.data;

public interface VideoListener {
	
    public void onChanged(JsonModel model, String[] changedColumns);
    
}
