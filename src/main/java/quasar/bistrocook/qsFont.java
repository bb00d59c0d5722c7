/*
 * Draws text from a texture laid out as a 16x16 grid of glyphs and measures each glyph's empty
 * side margins from the image's alpha, for proportional spacing. Single strings go through one
 * shared work text. Other qsFontText instances are queued with positions into a fixed-size batch,
 * which RenderBatchTexts draws in one pass with the font texture bound. SetRender must come before
 * GetWidthInfo and RenderBatchTexts, and AllocBatchTextsNo before any AddNewBatchText. Rendering
 * does not empty the queue; ResetBatchTexts does.
 */
package quasar.bistrocook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class qsFont {
	/**
	 * Alignment bit flags combined with OR: right is 1, down 4, horizontal centre 8, vertical
	 * centre 16, while left and up are 0 and act as defaults.
	 */
	public static final byte AL_LEFT = 0x0;
	public static final byte AL_RIGHT = 0x1;
	public static final byte AL_UP = 0x0;
	public static final byte AL_DOWN = AL_RIGHT<<2;
	public static final byte AL_CENTER_H = AL_RIGHT<<3;
	public static final byte AL_CENTER_V = AL_RIGHT<<4;
	public static final float SP_CONDENSED = 2.0f;
	public static final float SP_NORMAL = 5.0f;
	public static final float SP_EXPANDED = 16.0f;	
	float				u0,v0;
	float				u1,v1;
	float				lineSpacing;
	qsRender			render = null;
	float				chTexDim;
	/**
	 * Empty pixel columns on each side of every glyph, indexed by character code.
	 */
	int					minLeftSpc[] = new int[256];
	int					minRightSpc[] = new int[256];
	int 				fontTex;
	float				chdx;
	float				chdy;
	float				chspacing;
	float				chspacing_bk;
	qsFontText			workText;
	float				inv16 = 1.0f/16.0f;
	int[]				batchTextsPosX = null;
	int[]				batchTextsPosY = null;
	qsFontText[]		batchTexts = null;
	int					maxBatchTextsNo = 0;
	int					batchTextsNo = 0;
	
	
	public qsFont(boolean bSoftwareRenderer) {
		workText = CreateNewText( 128, bSoftwareRenderer );
	}
	
	public void SetRender(qsRender rnd) {
		render = rnd;		
	}
	
	public qsFontText CreateNewText(int maxChars, boolean bSoftwareRenderer) {
		qsFontText newText = new qsFontText(this);
		newText.InitFontText(maxChars, bSoftwareRenderer);
		return newText;
	}
	
	public void SetTexture(int tex) {
		workText.nTexture = tex;
		fontTex = tex;
	}
	public void SetTextureAndInit(int tex) {
		workText.nTexture = tex;
		fontTex = tex;
		
		chdx = 32.0f;
		chdy = 32.0f;
		lineSpacing = 0.0f;
		chspacing = 2.0f;
		chspacing_bk = chspacing;
	}

	public void SaveSpacing() {
		chspacing_bk = chspacing;
	}
	public void RestoreSpacing() {
		chspacing = chspacing_bk;
	}
	
	public void SetCharSize(float chx, float chy) {
		chdx = chx;
		chdy = chy;
	}
	
	public void SetCharacterSpacing(float spacing) {
		chspacing = spacing;
	}

	/**
	 * Loads the named drawable from render's package, so render must be set first.
	 */
	public void GetWidthInfo(Context context, String szTexName) {

		// temporary create a bitmap object from resource.
		Bitmap tmpBitmap;
        InputStream is = context.getResources()
            .openRawResource(context.getResources().getIdentifier(szTexName,
                "drawable", render.szPackage));
        try {
            tmpBitmap = BitmapFactory.decodeStream(is);
        } 
        finally {
            try {
                is.close();
            } catch(IOException e) {
            	// Ignore.
            }
        }		
        
		int tmpWidth = tmpBitmap.getWidth();
		int tmpHeight = tmpBitmap.getHeight();
				
		int pixels[] = new int[tmpWidth * tmpHeight];
		tmpBitmap.getPixels(pixels, 0, tmpWidth, 0, 0, tmpWidth, tmpHeight);
		
		// the texture holds a 16x16 grid of characters
		int chWidth = tmpWidth/16, chHeight = tmpHeight/16;
		chTexDim = (float)chWidth;
		// Margins start at the full cell width, so a glyph with no opaque pixels keeps that width.
		for(int i=0;i<256;i++) {
			minLeftSpc[i] = chWidth;
			minRightSpc[i] = chWidth;
		}
		// For each row of each cell, the first column from either side with alpha above 52 can
		// narrow that side's margin; the result is the minimum over all rows.
		for(int i=0;i<16;i++)
		for(int j=0;j<16;j++) {
			int xstart = j*chWidth, ystart = i*chHeight;
			for(int k=0;k<chHeight;k++) {
				int yy=ystart+k;
				for(int l=0;l<chWidth;l++) {
					int xx=xstart+l;
					if (Color.alpha(pixels[xx+tmpWidth*yy])>52) {
						if (l<minLeftSpc[i*16+j]) minLeftSpc[i*16+j] = l;
						break;
					}
				}
				for(int l=chWidth-1;l>=0;l--) {
					int xx=xstart+l;
					if (Color.alpha(pixels[xx+tmpWidth*yy])>52) {
						// The right margin counts the opaque column itself: with chWidth 32 and
						// the last opaque pixel at column 27 it is 5.
						if (chWidth-l<minRightSpc[i*16+j]) minRightSpc[i*16+j] = chWidth-l;
						break;
					}
				}
			}
		}
		// A space has no opaque pixels, so it borrows '.' margins, with the left one 2 smaller.
		minRightSpc[' '] = minRightSpc['.'];
		minLeftSpc[' '] = minLeftSpc['.']-2;
		pixels = null;
	}
	
	public int GetStringLength(String szStr) {
		return workText.GetStrLength(szStr);
	}
	
	public void Draw(GL10 gl, float x, float y, String szText, int align) {
		workText.Update(x, y, szText, align);
		workText.Draw(gl);
	}
	
	/**
	 * Reallocating drops any queued entries.
	 */
	public void AllocBatchTextsNo(int textsNo) {
		maxBatchTextsNo = textsNo;
		batchTextsPosX = null;
		batchTextsPosX = new int[maxBatchTextsNo];
		batchTextsPosY = null;
		batchTextsPosY = new int[maxBatchTextsNo];
		batchTexts = null;
		batchTexts = new qsFontText[maxBatchTextsNo];
		batchTextsNo = 0;
	}
	public void ResetBatchTexts() {
		batchTextsNo = 0;
	}
	public void AddNewBatchText(qsFontText newText, int px, int py) {
		// Entries past capacity, or null texts, are ignored without notice.
		if (batchTextsNo<maxBatchTextsNo && newText!=null) {
			batchTexts[batchTextsNo] = newText;
			batchTextsPosX[batchTextsNo] = px;
			batchTextsPosY[batchTextsNo] = py;
			batchTextsNo++;
		}
	}
	public void FreeBatchTexts() {
		
	}
	
	public void RenderBatchTexts(GL10 gl) {
		// GL state is set once for all queued texts, and each text is drawn under its own
		// translated matrix.
		if (batchTextsNo>0) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			render.BindTex(gl, fontTex);
			gl.glEnable(GL10.GL_BLEND); 
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glFrontFace(GL10.GL_CCW);
		}
		for(int i=0;i<batchTextsNo;i++) {
			gl.glPushMatrix();
			gl.glTranslatef(batchTextsPosX[i], batchTextsPosY[i], 0.0f);
			if (batchTexts[i]!=null)
				batchTexts[i].BatchDraw(gl, render);
			gl.glPopMatrix();
		}
		if (batchTextsNo>0) {
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
	}
}
