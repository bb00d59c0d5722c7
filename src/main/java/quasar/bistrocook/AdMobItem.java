/*
 * Holds one ad panel's textures, URLs, text and screen position; Draw renders the panel only while
 * bReady is set, and isInside hit-tests the same fixed 256x64 rectangle.
 */
package quasar.bistrocook;

import javax.microedition.khronos.opengles.GL10;

class AdMobItem
{
	public boolean bReady;
	//setup properties
	public int[] texAdMobPanel;
	public int[] texAdMobIcon;
	public String ADiconURL;
	
	public int[] texAdMobImage;
	public String ADclickURL;
	public String szAdMobText="";
	
	//image properties
	public int ADimageWidth;
	public int ADimageHeight;
	//panel position
	public int px;
	public int py;
	
	public AdMobItem(){
		bReady=false;
		texAdMobPanel=new int[1];
		texAdMobIcon=new int[1];
		ADiconURL="";
		
		texAdMobImage=new int[1];
		ADclickURL="";
		szAdMobText="";
	}

	public void Draw(GL10 gl,qsRender r,BistroCookGame game){
	    if(!bReady) {
	    	return;
	    }
	    game.Draw2DQuad(gl, texAdMobPanel[0], px, py, 256, 64);//256 is the panel width
	}
	
	public boolean isInside(int x,int y)
	{
		// Bounds are half-open, so with px=10, x from 10 to 265 counts as inside.
		if(x>=px && x<(px+256)){
			if(y>=py && y<(py+64)){
				return true;
			}
		}
		return false;
	}
	
	public void Reset()
	{
		// Texture ids and position are kept; only the flag and strings are cleared.
		bReady=false;
		ADiconURL="";
		szAdMobText="";
		ADclickURL="";
	}
}
