/*
 * Keeps several sets of buttons and works on one set at a time, the one chosen by currSet. Setup
 * follows an order: SetButtonSetsNo sizes the outer array, SetCurrentSet selects a set,
 * SetButtonsNo sizes that set and AddNewButton fills each slot. Check groups come after the
 * buttons exist, because SetCheckGroupElems writes group ids into them. At runtime PointerDown
 * marks the first button hit as pressed. PointerUp then records a completed click in pressedButton
 * and clears the rest of that button's check group.
 */
package quasar.bistrocook;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ButtonManager
{
	public UIButton[][] buttons;
	public int setsNo=0;
	public int currSet=0;
	/**
	 * Stays -1 until a click completes, and nothing in this class sets it back to -1.
	 */
	public int pressedButton=-1;
	public Random rnd=null;
	
	public int[][] checkGroups=null;
	
	public ButtonManager()
	{
		rnd = new Random();
	}
	
	/**
	 * Replaces any earlier groups. Each group row stays null until SetCheckGroupElems fills it.
	 */
	public void SetCheckGroupsNo(int no)
	{
		checkGroups = null;
		checkGroups = new int[no][];
	}
	
	public void SetCheckGroupElems(int groupID, int[] buttonsIds)
	{
		// The ids index the current set, so groups must be built while that set is current. The
		// group id is stored as a byte, so ids above 127 wrap.
		checkGroups[groupID] = new int[buttonsIds.length];
		for(int i=0;i<buttonsIds.length;i++)
		{
			checkGroups[groupID][i] = buttonsIds[i];
			buttons[currSet][buttonsIds[i]].groupId = (byte)groupID;
		}
	}
	
	public void SetButtonSetsNo(int no)
	{
		buttons =  null;
		buttons = new UIButton[no][];
	}
	
	public void RemoveButton(int id)
	{
		buttons[currSet][id].bActive=false;
	}
	
	/**
	 * Selecting a set reactivates every button in it, undoing RemoveButton, and restarts each at
	 * scale 0.1. Every slot must already hold a button, or the loop throws NullPointerException.
	 */
	public void SetCurrentSet(int set)
	{
		currSet=set;
		if(buttons[currSet]!=null)
		{
			for(int i=0;i<buttons[currSet].length;i++)
			{
				buttons[currSet][i].bActive=true;
				buttons[currSet][i].fScale = 0.1f;
			}
		}
	}
	
	public void SetButtonsNo(int no)
	{
		// Sizes only the current set, and its slots stay null until AddNewButton fills them.
		buttons[currSet] = new UIButton[no];
	}
	
	public void AddNewButton(int idx, int x, int y, qsAtlas textureAtlas, int butTextTexIdx, int upIdx, int downIdx)
	{
		buttons[currSet][idx] = new UIButton();
		buttons[currSet][idx].px = x;
		buttons[currSet][idx].py = y;
		buttons[currSet][idx].texNameIdx = butTextTexIdx;
		buttons[currSet][idx].texAtlas = textureAtlas;
		buttons[currSet][idx].texUpIdx = upIdx;
		buttons[currSet][idx].texDownIdx = downIdx;
		buttons[currSet][idx].SetupWidthHeight();
	}
	
	public void AddNewButton(int idx, int x, int y, qsAtlas textureAtlas, qsFontText textLabel, int upIdx, int downIdx)
	{
		buttons[currSet][idx] = new UIButton();
		buttons[currSet][idx].px = x;
		buttons[currSet][idx].py = y;
		// A texNameIdx of -1 marks a button that carries a text label instead of a name texture.
		// The label is moved to the button's position.
		buttons[currSet][idx].texNameIdx = -1;
		buttons[currSet][idx].texAtlas = textureAtlas;
		buttons[currSet][idx].texUpIdx = upIdx;
		buttons[currSet][idx].texDownIdx = downIdx;
		buttons[currSet][idx].SetupWidthHeight();
		if(textLabel!=null)
		{
			buttons[currSet][idx].textLabel = textLabel;
			buttons[currSet][idx].textLabel.Update(x, y, textLabel.szText, textLabel.align);
		}
	}
	
	public UIButton GetButton(int id)
	{
		return buttons[currSet][id];
	}
	
	/**
	 * Stops at the lowest-index button under the point, so overlapping buttons never press
	 * together. The loop itself does not check bActive.
	 */
	public boolean PointerDown(int px, int py)
	{
		for(int i=0;i<buttons[currSet].length;i++)
		{
			if (buttons[currSet][i].IsInside(px, py))
			{
				buttons[currSet][i].bPressed=true;
				return true;
			}
		}
		return false;
	}
	
	public void PointerDragged(int px, int py)
	{
		
	}
	
	public void PointerUp(int px, int py)
	{
		for(int i=0;i<buttons[currSet].length;i++)
		{
			// A click counts only when the button saw the press and the release lands inside it.
			// Dragging off before releasing cancels the click.
			if (buttons[currSet][i].bPressed && buttons[currSet][i].IsInside(px, py))
			{
				
				pressedButton = i;
				if(buttons[currSet][i].bCheckButton)
				{
					int groupid = buttons[currSet][i].groupId;
					if(checkGroups!=null)
					{
						// Every member of the group, this button included, is unchecked before
						// this one is checked, so exactly one stays checked. With checkGroups
						// null, only this button changes.
						for(int j=0;j<checkGroups[groupid].length;j++)
						{
							buttons[currSet][checkGroups[groupid][j]].bChecked = false;
						}
					}
					buttons[currSet][i].bChecked=true;
					
				}
			}
			// Clears the pressed flag on every button, hit or not, so each release ends the press.
			buttons[currSet][i].bPressed=false;
		}
	}
	
	public void DrawTextLabels(GL10 gl)
	{
		for(int i=0;i<buttons[currSet].length;i++)
		{
			buttons[currSet][i].DrawTextLabels(gl);
		}
	}
	
	public void Draw(GL10 gl)
	{
		for(int i=0;i<buttons[currSet].length;i++)
		{
			// Only active buttons are drawn, while Update and DrawTextLabels still run on all of
			// them.
			if(buttons[currSet][i].bActive)
			{
				buttons[currSet][i].Draw(gl);
			}
		}
	}
	
	public void Update(int dt)
	{
		for(int i=0;i<buttons[currSet].length;i++)
		{
			buttons[currSet][i].Update(dt);
		}
	}
	
}
