/*
 * Holds one food item's type, cooking state, timing, price, texture cell and sound. CopyDataFrom
 * copies only the id, type, cook times, texture cell, state and atlas. Price, scale, name, sound
 * and closet position keep their own values.
 */
package quasar.bistrocook;

public class Food
{
	public final byte TYPE_VEGETABLE	= 1;
	public final byte TYPE_MEAT	 		= 2;
	public final byte TYPE_OTHERS 		= 3;
	
	public final byte STATE_STOCK		= 1;
	public final byte STATE_GREEN		= 2;
	public final byte STATE_BAKED 		= 3;
	public final byte STATE_BURNT		= 4;

	// common attributes
	public int id					= 0;
	public byte type				= 0;
	public int cookTimeBaked		= 0;
	public int cookTimeBurnt		= 0;
	public int cookTimeCurr			= 0;
	/**
	 * A new item starts in STATE_STOCK. The state constants are instance fields but hold the same
	 * values in every object.
	 */
	public byte state				= STATE_STOCK;
	public int price				= 1;
	public float closetScale		= 1.0f;
	public byte texCol				= 0;
	public byte texRow				= 0;
	public qsAtlas pAtlas			= null;
	public String szName			= "";
	public byte soundID				= 0;
	public int soundLength			= 0;
	public byte closetRow			= 0;
	public byte closetCol			= 0;

	public void CopyDataFrom(Food fd)
	{
		// A null source leaves this object unchanged.
		if(fd != null)
		{
			this.id = fd.id;
			this.type = fd.type;
			this.cookTimeBaked	= fd.cookTimeBaked;
			this.cookTimeBurnt	= fd.cookTimeBurnt;
			this.cookTimeCurr 	= fd.cookTimeCurr;
			this.texCol 		= fd.texCol;
			this.texRow 		= fd.texRow;
			this.state 			= fd.state;
			// The atlas reference is shared between the two objects, not duplicated.
			this.pAtlas 		= fd.pAtlas;
		}
	}
}
