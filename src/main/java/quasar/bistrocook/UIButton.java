/*
 * Holds a button's centred rectangle, its pressed and checked state, and its atlas quad indices.
 * Draw picks the check, down or up quad and scales it by a factor that Update grows back toward 1
 * after being set lower.
 */
package quasar.bistrocook;

import javax.microedition.khronos.opengles.GL10;

class UIButton {
	public boolean 	bActive = true;
	public int 		px = 0;
	public int 		py = 0;
	public int 		width = 0;
	public int 		height = 0;
	public boolean 	bPressed = false;
	public float	fScale = 1.0f;
	public float	fScaleSpeed = 2.0f;
	public int 		texNameIdx = -1;
	public qsFontText textLabel = null;
	public int 		texUpIdx = -1;
	public int 		texDownIdx = -1;
	public qsAtlas	texAtlas = null;
	public int 		texCheckIdx = -1;
	public boolean 	bCheckButton = false;
	public boolean 	bChecked = false;
	public byte 	groupId = 0;
	
	public UIButton() {
		
	}
	
	/**
	 * px and py are the centre; the box is half-open, so with width 64 at px 100, x from 68 to 131
	 * hits.
	 */
	public boolean IsInside(int x, int y) {		
		if (!bActive)
			return false;
		int w2 = width / 2;
		int h2 = height / 2;
		if (x>=(px-w2) && x<(px+w2) &&
			y>=(py-h2) && y<(py+h2))
		{
			return true;
		} 
		return false;
	}
	
	/**
	 * Size comes from the down quad only, so the other quads are drawn at whatever size they have.
	 */
	public void SetupWidthHeight() {
		if (texAtlas!=null) {
			width = texAtlas.GetQuadWidth(texDownIdx);
			height = texAtlas.GetQuadHeight(texDownIdx);
		}
	}
	
	public void Update(int dt) {
		if (fScale<1.0f) {
			// With speed 2, a scale starting at 0 reaches 1 after 500 dt units and is then
			// clamped.
			fScale += (float)dt/1000.0f * fScaleSpeed;
			if (fScale>=1.0f)
				fScale = 1.0f;
		}
	}
	
	public void Draw(GL10 gl) {
		texAtlas.BindAtlas(gl);
		// A checked check-button shows its check quad whatever the pressed state.
		if (bCheckButton && bChecked) {
			texAtlas.DrawScaledCenteredQuadIdx(gl, texCheckIdx, px, py, fScale, fScale);
		} else {
			if (bPressed) {
				texAtlas.DrawScaledCenteredQuadIdx(gl, texDownIdx, px, py, fScale, fScale);
			} else {
				texAtlas.DrawScaledCenteredQuadIdx(gl, texUpIdx, px, py, fScale, fScale);
			}		
		}
		if (texNameIdx>=0)
			texAtlas.DrawScaledCenteredQuadIdx(gl, texNameIdx, px, py, fScale, fScale);		
	}
	
	public void DrawTextLabels(GL10 gl) {
		if (textLabel!=null)
			textLabel.Draw(gl);
	}
	
	public void SetCheckButton(int checkButId) {
		bCheckButton = true;
		texCheckIdx = checkButId;
	}

}
