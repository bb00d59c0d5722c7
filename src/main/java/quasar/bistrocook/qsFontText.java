/*
 * Builds textured glyph quads for a string and draws them with OpenGL ES 1.x, taking each glyph
 * from a 16 by 16 grid of cells in the font texture held by qsFont. InitFontText must run first:
 * it sizes the direct vertex and texture-coordinate buffers and the matching scratch arrays for a
 * maximum character count. Update lays the string out on one line, UpdateWrapText breaks it into
 * rows within a width, and both fill the scratch arrays, copy them into the direct buffers, rewind
 * them and set textLength. Draw or BatchDraw then submit textLength glyphs as two triangles each,
 * reading the shared buffers from position 0.
 */
package quasar.bistrocook;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

class qsFontText {

    /**
     * Holds 12 shorts per glyph, six x,y vertices for two triangles, copied from tempVB and
     * rewound to position 0 after each update.
     */
    public ShortBuffer shVertexBuffer;
    /**
     * Only one of fTexCoordBuffer and nTexCoordBuffer is allocated, as chosen by bUseInt; the
     * other stays null.
     */
    public FloatBuffer fTexCoordBuffer;
    public IntBuffer nTexCoordBuffer;
    /**
     * Count of glyph quads to draw, and Draw submits textLength * 6 vertices; Update and
     * GetStrLength set it to the string length, UpdateWrapText to the number of visible glyphs.
     */
    public int textLength = 0;
    public int nTexture = 0;

    public String szText;
    /**
     * Position and align of the last Update or UpdateWrapText call, reused by UpdateText.
     */
    float posX, posY;
    int align;
    /**
     * Texture corners of the current glyph cell, written by GetCharUV and read straight after by
     * the layout loops.
     */
    float u0, v0, u1, v1;

	/**
	 * Scratch arrays filled in full and then copied in one put into the direct buffers; tempTB is
	 * used when bUseInt is false and tempTBn when it is true.
	 */
	public short[] tempVB = null;
	public float[] tempTB = null;
	public int[] tempTBn = null;

    qsFont font;
    
    /**
     * Width of one of the 16 cells in a texture row, 0.0625 in texture space.
     */
    float inv16 =  1.0f/16.0f;
    
    /**
     * When true, texture coordinates are stored as 16.16 fixed-point ints and drawn with GL_FIXED,
     * otherwise as floats with GL_FLOAT.
     */
    boolean bUseInt = false;

    /**
     * Scale for 16.16 fixed point: 65536 stands for 1.0, so u = 0.0625 becomes 4096.
     */
    public final int INT_FIXED_CONST =  (1<<16);

    /**
     * Keeps the font for its metrics, trim tables and texture; no buffers exist until InitFontText
     * runs.
     */
    public qsFontText(qsFont mainfont){
    	this.font = mainfont;
    	this.nTexture = font.fontTex;
    }

    /**
     * Must be called before any update or draw. Each glyph needs 6 vertices of 2 values, 12
     * entries; shorts take 2 bytes and ints or floats 4, giving maxCharsNo * 24 and maxCharsNo *
     * 48 bytes. Text producing more than maxCharsNo quads overruns the scratch arrays and throws
     * ArrayIndexOutOfBoundsException.
     */
    public void InitFontText(int maxCharsNo, boolean bSoftwareRenderer) {
    	this.bUseInt = bSoftwareRenderer;
        shVertexBuffer = null;

        ByteBuffer pvb = ByteBuffer.allocateDirect(maxCharsNo * 2 * 3 * 2 * 2);
        // Native byte order is needed because GL reads the direct buffer memory in the platform's
        // own layout.
        pvb.order(ByteOrder.nativeOrder());
        shVertexBuffer = pvb.asShortBuffer();
        
        tempVB = null;
        tempVB = new short[maxCharsNo * 2 * 3 * 2];    	

        if(this.bUseInt == true){
        	
            nTexCoordBuffer = null;
            ByteBuffer ptb = ByteBuffer.allocateDirect(maxCharsNo * 2 * 3 * 2 * 4);
            ptb.order(ByteOrder.nativeOrder());
            nTexCoordBuffer = ptb.asIntBuffer();
        	
            tempTB = null;
            tempTBn = new int[maxCharsNo * 2 * 3 * 2];
            
        }else{
        	

            fTexCoordBuffer = null;

            ByteBuffer ptb = ByteBuffer.allocateDirect(maxCharsNo * 2 * 3 * 2 * 4);
            ptb.order(ByteOrder.nativeOrder());
            fTexCoordBuffer = ptb.asFloatBuffer();
        	
            tempTB = null;
            tempTB = new float[maxCharsNo * 2 * 3 * 2];
        	        	
        }
    }

    /**
     * Maps a character code to its cell: column c % 16, row c / 16. For 'A' (65) that is column 1,
     * row 4, so u0 = 0.0625, u1 = 0.125, v0 = 0.25 and v1 = 0.3125 before the trim below.
     */
    public void GetCharUV(int c) {
        int u, v;
        u = c % 16;
        v = c / 16;
        this.u0 = u * this.inv16;
        this.u1 = this.u0 + this.inv16;
        this.v0 = v * this.inv16;
        this.v1 = this.v0 + this.inv16;

        // Pulls the bottom edge up by inv16 / chTexDim, so the quad samples slightly less than a
        // full cell height.
        this.v1 -= this.inv16 / this.font.chTexDim;
    }

    /**
     * Re-lays out new text at the stored position and align through Update, so it never wraps,
     * even after an UpdateWrapText call.
     */
    public void UpdateText(String szText) {
        Update(this.posX, this.posY, szText, this.align);
    }

    /**
     * Two passes. The first lays every character out on a single line from (x, y) and records word
     * spans: visible left and right x, vertex-array range and character range. The second groups
     * words into rows no wider than width, moves each row under the first, aligns it with align,
     * then moves the whole block by wrapAlign. Spaces and newlines emit no quads, so textLength
     * counts visible glyphs only.
     */
    public void UpdateWrapText(float x, float y, String szText, int align, int width, int wrapAlign){    	
    	
        float x0, x1, y0, y1;
        float extraspacing;
        
        this.posX = x;
        this.posY = y;
        
        this.align = align;
        
        this.szText = szText;

        int  i, vidx = 0, tidx = 0;
        int len = szText.length();        

        // An empty string returns before the buffers are touched, leaving the previous text and
        // textLength in place.
        if (len < 1) {
            return;
        }
        
        x0 = x;
        y0 = y;
        
        x1 = x0;       
        
        // The word arrays have room for 150 entries and each newline adds an entry of its own; a
        // 151st entry throws ArrayIndexOutOfBoundsException.
        int maxWordsNo = 150;
        
        int[] wordsVidxBegin = new int[maxWordsNo];
        int[] wordsVidxEnd = new int[maxWordsNo];
        int[] wordsCharBegin = new int[maxWordsNo];
        int[] wordsCharEnd = new int[maxWordsNo];
        float[] wordsXBegin = new float[maxWordsNo];
        float[] wordsXEnd = new float[maxWordsNo];
        
        int wordsNo = 0;
        
        float lastY = this.posY;
                
        ((Buffer) shVertexBuffer).position(0);
        
        if(this.bUseInt == true){
            ((Buffer) nTexCoordBuffer).position(0);
        }else{	
            ((Buffer) fTexCoordBuffer).position(0);
        }

        for (i = 0; i < len; ++i) {
            
            y1 = y0 + this.font.chdy;
            
            x0 = x1;        
        
            // Left trim for this character from minLeftSpc, scaled by chdx / chTexDim; the glyph
            // is pulled left by it and pushed right by chspacing.
            extraspacing = this.font.chdx * this.font.minLeftSpc[szText.charAt(i)] / this.font.chTexDim;

            // A newline keeps x0 and x1 at the previous right edge, so it takes no width, while a
            // space still advances x.
            if(szText.charAt(i) != '\n'){            
                x0 -= extraspacing;
                x0 += this.font.chspacing;
                x1 = x0 + this.font.chdx;
            }

            /* word begin */
            if ( i > 0 &&
                (szText.charAt(i - 1) == ' ' || szText.charAt(i - 1) == '-' || szText.charAt(i - 1) == '\n') &&
                szText.charAt(i) != '\n' && szText.charAt(i) != ' '
               ) {
            	// A word starts after a space, hyphen or newline at a character that is neither
            	// space nor newline; the begin stores x0 plus the trim, the glyph's visible left
            	// edge.
            	wordsXBegin[wordsNo] = x0 + extraspacing;
            	wordsVidxBegin[wordsNo] = vidx;
                wordsCharBegin[wordsNo] = i;
            }
            
            // The first character always opens a word, even when it is a space or newline.
            if ( i == 0) {
            	wordsXBegin[wordsNo] = x0 + extraspacing;
            	wordsVidxBegin[wordsNo] = vidx;
                wordsCharBegin[wordsNo] = i;
            }

            /* Visible character (neither space nor newline) */
            if (szText.charAt(i) != '\n' && szText.charAt(i) != ' '){

                // Emits two triangles per glyph, (x0,y0),(x1,y0),(x1,y1) and
                // (x0,y0),(x1,y1),(x0,y1), each vertex paired with the matching cell corner;
                // adding 0.5 before the cast rounds non-negative positions to the nearest integer.
                GetCharUV(szText.charAt(i));

                if(this.bUseInt == true){
                    
                    // Fixed-point path: texture coordinates are scaled by 65536 and truncated to
                    // int.
                    this.tempTBn[tidx++] = (int)(this.u0 * this.INT_FIXED_CONST);
                    this.tempTBn[tidx++] = (int)(this.v0 * this.INT_FIXED_CONST);
                    
                }else{
                    
                    this.tempTB[tidx++] = this.u0;
                    this.tempTB[tidx++] = this.v0;
                    
                }
                
                this.tempVB[vidx++] = (short)(0.5f + x0);
                this.tempVB[vidx++] = (short)(0.5f + y0);


                if(this.bUseInt == true){

                    this.tempTBn[tidx++] = (int)(this.u1 * this.INT_FIXED_CONST);
                    this.tempTBn[tidx++] = (int)(this.v0 * this.INT_FIXED_CONST);
                    
                }else{
                	
                    this.tempTB[tidx++] = this.u1;
                    this.tempTB[tidx++] = this.v0;
                    
                }
                
                this.tempVB[vidx++] = (short)(0.5f + x1);
                this.tempVB[vidx++] = (short)(0.5f + y0);


                if(this.bUseInt == true){

                    this.tempTBn[tidx++] = (int)(this.u1 * this.INT_FIXED_CONST);
                    this.tempTBn[tidx++] = (int)(this.v1 * this.INT_FIXED_CONST);
                    
                }else{
                	
                    this.tempTB[tidx++] = this.u1;
                    this.tempTB[tidx++] = this.v1;
                    
                }
                
                this.tempVB[vidx++] = (short)(0.5f + x1);
                this.tempVB[vidx++] = (short)(0.5f + y1);


                if(this.bUseInt == true){

                    this.tempTBn[tidx++] = (int)(this.u0 * this.INT_FIXED_CONST);
                    this.tempTBn[tidx++] = (int)(this.v0 * this.INT_FIXED_CONST);
                    
                }else{
                	
                    this.tempTB[tidx++] = this.u0;
                    this.tempTB[tidx++] = this.v0;
                    
                }
                
                this.tempVB[vidx++] = (short)(0.5f + x0);
                this.tempVB[vidx++] = (short)(0.5f + y0);


                if(this.bUseInt == true){

                    this.tempTBn[tidx++] = (int)(this.u1 * this.INT_FIXED_CONST);
                    this.tempTBn[tidx++] = (int)(this.v1 * this.INT_FIXED_CONST);
                    
                }else{
                	
                    this.tempTB[tidx++] = this.u1;
                    this.tempTB[tidx++] = this.v1;
                }
                
                this.tempVB[vidx++] = (short)(0.5f + x1);
                this.tempVB[vidx++] = (short)(0.5f + y1);


                if(this.bUseInt == true){

                    this.tempTBn[tidx++] = (int)(this.u0 * this.INT_FIXED_CONST);
                    this.tempTBn[tidx++] = (int)(this.v1 * this.INT_FIXED_CONST);
                    
                }else{
                	
                    this.tempTB[tidx++] = this.u0;
                    this.tempTB[tidx++] = this.v1;
                    
                }
                
                this.tempVB[vidx++] = (short)(0.5f + x0);
                this.tempVB[vidx++] = (short)(0.5f + y1);
            }

            if (szText.charAt(i) != '\n'){                
                // The right trim moves x1 to the visible right edge, which word ends record and
                // from which the next glyph starts.
                extraspacing = this.font.chdx * this.font.minRightSpc[szText.charAt(i)] / this.font.chTexDim;
                x1 -= extraspacing;
            }

            /* word end */
            if ( i < len-1 &&
                (szText.charAt(i + 1) == ' ' || szText.charAt(i + 1) == '\n' || szText.charAt(i) == '-') &&
                szText.charAt(i) != '\n' && szText.charAt(i) != ' ' 
               ) {
                // A hyphen stays with the word before it, because a word ends on a hyphen or in
                // front of a space or newline.
                wordsXEnd[wordsNo] = x1;
                // vidx is one past the word's last vertex value here, so a word covers tempVB from
                // its begin index up to but not including this one.
                wordsVidxEnd[wordsNo] = vidx;
                wordsCharEnd[wordsNo] = i;
                wordsNo++;
            }
            
            // The last character closes the current word, so text ending in a word still records
            // it.
            if ( i == len-1) {
            	wordsXEnd[wordsNo] = x1;
            	wordsVidxEnd[wordsNo] = vidx;
                wordsCharEnd[wordsNo] = i;
                wordsNo++;
            }

            // A newline becomes a zero-width entry with begin equal to end; the row loop treats
            // such an entry as a forced break.
            if (szText.charAt(i) == '\n'){            	
            	wordsXBegin[wordsNo] = x0;
            	wordsVidxBegin[wordsNo] = vidx;
                wordsCharBegin[wordsNo] = i;
            	wordsXEnd[wordsNo] = x0;
            	wordsVidxEnd[wordsNo] = vidx;
                wordsCharEnd[wordsNo] = i;
            	wordsNo++;
            }

        }      
        
        // tempX is the single-line x where the current row starts, and a word fits when its end
        // minus tempX is at most width. Example: width 100, row start 0, word ends at 40, 90 and
        // 130 put the first two words on the row and start the next row at the third word.
        float tempX = this.posX;
        int lastBeginWord = 0;
        int currWord = 0;
        int rows = 0;
        float rowsSpacing;
        float deltaX, deltaY;
        
        while(currWord < wordsNo){
        	
        	// A zero-width newline entry also stops the row.
        	while((wordsXEnd[currWord] - tempX <= width) &&
        			(currWord < wordsNo) &&
        			(wordsXBegin[currWord] != wordsXEnd[currWord])
        	){
        		currWord++;
        	}
        	
        	// No word fit, because the first is wider than width or is a newline entry, so it
        	// takes a row alone; this keeps the outer loop advancing.
        	if(currWord == lastBeginWord){
        		currWord++;
        	}
        	
        	/* Align words to begin of text box */        	
        	deltaX = this.posX - wordsXBegin[lastBeginWord];
        	// Rows after the first are moved so their first word's visible left edge lands on posX
        	// and their y drops by rows * (chdy + lineSpacing); row 0 keeps its first-pass
        	// position.
        	deltaY = rows * (this.font.chdy + this.font.lineSpacing);
        	
        	if(rows > 0){
	        	for(i=lastBeginWord;i<currWord;i++){
	        		for(int j=wordsVidxBegin[i];j<wordsVidxEnd[i];j++){
	        			if(j%2 == 0){        				
	        				// Even entries of tempVB are x and odd ones y; the compound assignment
	        				// converts the float sum back to short by truncation.
	        				this.tempVB[j] += deltaX; /* x */
	        			}else{        				
	        				this.tempVB[j] += deltaY; /* y */
	        			}
	        		}
	        	}     
        	}        	
        	
        	rowsSpacing = rows * this.font.chdy + rows * this.font.lineSpacing;
        	// lastY ends as the top of the last row, which the block alignment below uses as the
        	// text height.
        	lastY = this.posY + rowsSpacing;
            
        	/* Horizontal alignement */
        	deltaX = 0;
        	deltaY = 0;
        	
        	// Row alignment uses the row's visible span, from its first word's left edge to its
        	// last word's right edge; bit 8 centres it in width, and bit 1, checked second,
        	// right-aligns it and wins when both are set.
        	if ((align & 8) != 0){    
        		deltaX = (width - (wordsXEnd[currWord - 1] - wordsXBegin[lastBeginWord]))/2.0f;
        	}

            if ((align & 1) != 0){
            	deltaX = width - (wordsXEnd[currWord - 1] - wordsXBegin[lastBeginWord]);
            }

            /* Vertical alignement */
            if ((align & 16) != 0){
            	// Bit 16 raises the row by half a character height, and bit 4 by a full one,
            	// winning when both are set.
            	deltaY = -this.font.chdy/2.0f;
            }

            if ((align & 4) != 0){
            	deltaY = -this.font.chdy;
            }           
        	
        	for(i=lastBeginWord;i<currWord;i++){
        		for(int j=wordsVidxBegin[i];j<wordsVidxEnd[i];j++){
        			if(j%2 == 0){        				
        				this.tempVB[j] += deltaX; /* x */
        			}else{        				
        				this.tempVB[j] += deltaY; /* y */
        			}
        		}
        	}        	
        	
        	// A newline entry right after the row is skipped, so it starts the next row without
        	// being placed in one.
        	if(wordsXBegin[currWord] == wordsXEnd[currWord]){
        		currWord++;
        	}
        	
        	// The next row is measured from the begin of its first word in the single-line layout.
        	tempX = wordsXBegin[currWord];
        	lastBeginWord = currWord;
        	rows++;
        }
        
        
    	/* Align whole text box */
        deltaX = 0;
        deltaY = 0;
        
    	// Block alignment: bit 8 shifts everything left by half of width and bit 1 by all of it;
    	// bits 16 and 4 lift it by half or all of lastY - posY, the offset of the last row's top,
    	// so the last row's own height is not counted.
    	if ((wrapAlign & 8) != 0){
    		deltaX = -width/2.0f;
    	}

        if ((wrapAlign & 1) != 0){
        	deltaX = -width;
        }

        /* Vertical alignement */
        if ((wrapAlign & 16) != 0){
        	deltaY = -(lastY - this.posY)/2.0f;
        }

        if ((wrapAlign & 4) != 0){
        	deltaY = -(lastY - this.posY);
        }
        
        
        // Only the first vidx entries hold vertices of this text.
        for(i=0;i<vidx;i++){        	
			if(i%2 == 0){        				
    			this.tempVB[i] += deltaX; /* x */
			}else{        				
    			this.tempVB[i] += deltaY; /* y */
			}        	
        }        
        
        // The copy starts at position 0, set before the first pass.
        this.shVertexBuffer.put(this.tempVB, 0, vidx);
        
        if (this.bUseInt)
        {
        	this.nTexCoordBuffer.put(this.tempTBn, 0, tidx);
        }
        else
        {
        	this.fTexCoordBuffer.put(this.tempTB, 0, tidx);
        }

        // Each visible glyph wrote 12 shorts, so this is the number of quads.
        this.textLength = vidx / 12;

        /* set position back */
        ((Buffer) this.shVertexBuffer).position(0);
        
        // Both buffers are rewound because put left them past the data, and the pointers given to
        // GL read from the current position.
        if (this.bUseInt)
        {
        	((Buffer) this.nTexCoordBuffer).position(0);
        }
        else
        {
        	((Buffer) this.fTexCoordBuffer).position(0);
        }
        
        wordsVidxBegin = null;
        wordsVidxEnd = null;
        wordsCharBegin = null;
        wordsCharEnd = null;
        wordsXBegin = null;
        wordsXEnd = null;
   
    }

    /**
     * Returns the width Update uses for alignment, truncated to int: n * chdx, minus the trims
     * between each neighbour pair, plus chspacing per character, minus the last character's right
     * trim. For "ab" with chdx 16, chTexDim 16, chspacing 1, right trims 2 for 'a' and 3 for 'b'
     * and left trim 1 for 'b': 32 - 3 + 2 - 3 = 28.
     */
    public int GetStrLength(String szText) {        
                
        // Also overwrites szText and textLength with this string's values, and Draw uses
        // textLength as the quad count.
        this.szText = szText;
        this.textLength = this.szText.length();

        if (this.textLength < 1) {
            // An empty string returns 0, which also keeps charAt(textLength - 1) below from
            // running on it.
            return 0;
        }        
        
        float dx = this.textLength * this.font.chdx;
        
        for (int i = 0; i < this.textLength; ++i) {
        	if(i > 0){
        		dx -= this.font.chdx * this.font.minRightSpc[this.szText.charAt(i - 1)] / this.font.chTexDim;
        		dx -= this.font.chdx * this.font.minLeftSpc[this.szText.charAt(i)] / this.font.chTexDim;
        	}
        	dx += this.font.chspacing;
        }

        dx -= this.font.chdx * this.font.minRightSpc[this.szText.charAt(this.textLength - 1)] / this.font.chTexDim;
        
        return (int)(dx);
    }

    /**
     * Single-line layout: unlike UpdateWrapText, every character, spaces and newlines included,
     * gets a quad, and trims are applied pairwise between neighbours. The start point is moved by
     * the alignment bits first, then glyphs are placed left to right.
     */
    public void Update(float x, float y, String szText, int align) {
        float dx, dy;
        float x0, x1, y0, y1;
        float extraspacing;

        this.posX = x;
        this.posY = y;
        
        this.align = align;
        
        this.szText = szText;
        
        this.textLength = this.szText.length();
        
        if (this.textLength < 1) {
            return;
        }
        
        dx = this.textLength * this.font.chdx;
        
        // Width is measured only when a horizontal alignment bit needs it; left-aligned text keeps
        // dx at 0.
        if ((align & 8) != 0 || (align & 1) != 0) {
            for (int i = 0; i < this.textLength; ++i) {
            	if(i > 0){
            		dx -= this.font.chdx * this.font.minRightSpc[this.szText.charAt(i - 1)] / this.font.chTexDim;
            		dx -= this.font.chdx * this.font.minLeftSpc[this.szText.charAt(i)] / this.font.chTexDim;
            	}
            	dx += this.font.chspacing;
            }
            dx -= this.font.chdx * this.font.minRightSpc[this.szText.charAt(this.textLength - 1)] / this.font.chTexDim;
        } else {
            dx = 0;
        }

        dy = this.font.chdy;

        // Bit 8 centres on x and takes priority over bit 1, which subtracts the full width;
        // likewise bit 16 centres on y before bit 4 subtracts the full height.
        if ((align & 8) != 0){
        	x0 = x - dx/2.0f;
        }else if ((align & 1) != 0){
        	x0 = x - dx;
        }else{
        	x0 = x;
        }

        if ((align & 16) != 0){
        	y0 = y - dy / 2.0f;
        }else if ((align & 4) != 0){
        	y0 = y - dy;
        }else{
        	y0 = y;
        }
        
        x1 = x0;
        y1 = y0 + dy;
        
        float cdx = this.font.chdx;

        int  i, vidx = 0, tidx = 0;
        
        ((Buffer) shVertexBuffer).position(0);
        
        if(this.bUseInt == true){
            ((Buffer) nTexCoordBuffer).position(0);
        }else{	
            ((Buffer) fTexCoordBuffer).position(0);
        }

        for (i = 0; i < this.textLength; ++i) {

            x0 = x1;
            if(i > 0){
            	// The gap closes by the previous glyph's right trim plus this glyph's left trim,
            	// scaled by chdx / chTexDim; the first glyph starts at x0 untouched.
            	extraspacing = (this.font.minLeftSpc[this.szText.charAt(i)] + this.font.minRightSpc[this.szText.charAt(i - 1)]) * cdx / this.font.chTexDim;
            	x0 -= extraspacing;
            }

            x1 = x0 + cdx;

            GetCharUV(szText.charAt(i));

            if(this.bUseInt == true){
                
                this.tempTBn[tidx++] = (int)(this.u0 * this.INT_FIXED_CONST);
                this.tempTBn[tidx++] = (int)(this.v0 * this.INT_FIXED_CONST);
                
            }else{
                
                this.tempTB[tidx++] = this.u0;
                this.tempTB[tidx++] = this.v0;
                
            }
            
            // Same two-triangle order, texture corners and rounding as in UpdateWrapText.
            this.tempVB[vidx++] = (short)(0.5f + x0);
            this.tempVB[vidx++] = (short)(0.5f + y0);


            if(this.bUseInt == true){

                this.tempTBn[tidx++] = (int)(this.u1 * this.INT_FIXED_CONST);
                this.tempTBn[tidx++] = (int)(this.v0 * this.INT_FIXED_CONST);
                
            }else{
            	
                this.tempTB[tidx++] = this.u1;
                this.tempTB[tidx++] = this.v0;
                
            }
            
            this.tempVB[vidx++] = (short)(0.5f + x1);
            this.tempVB[vidx++] = (short)(0.5f + y0);


            if(this.bUseInt == true){

                this.tempTBn[tidx++] = (int)(this.u1 * this.INT_FIXED_CONST);
                this.tempTBn[tidx++] = (int)(this.v1 * this.INT_FIXED_CONST);
                
            }else{
            	
                this.tempTB[tidx++] = this.u1;
                this.tempTB[tidx++] = this.v1;
                
            }
            
            this.tempVB[vidx++] = (short)(0.5f + x1);
            this.tempVB[vidx++] = (short)(0.5f + y1);


            if(this.bUseInt == true){

                this.tempTBn[tidx++] = (int)(this.u0 * this.INT_FIXED_CONST);
                this.tempTBn[tidx++] = (int)(this.v0 * this.INT_FIXED_CONST);
                
            }else{
            	
                this.tempTB[tidx++] = this.u0;
                this.tempTB[tidx++] = this.v0;
                
            }
            
            this.tempVB[vidx++] = (short)(0.5f + x0);
            this.tempVB[vidx++] = (short)(0.5f + y0);


            if(this.bUseInt == true){

                this.tempTBn[tidx++] = (int)(this.u1 * this.INT_FIXED_CONST);
                this.tempTBn[tidx++] = (int)(this.v1 * this.INT_FIXED_CONST);
                
            }else{
            	
                this.tempTB[tidx++] = this.u1;
                this.tempTB[tidx++] = this.v1;
            }
            
            this.tempVB[vidx++] = (short)(0.5f + x1);
            this.tempVB[vidx++] = (short)(0.5f + y1);


            if(this.bUseInt == true){

                this.tempTBn[tidx++] = (int)(this.u0 * this.INT_FIXED_CONST);
                this.tempTBn[tidx++] = (int)(this.v1 * this.INT_FIXED_CONST);
                
            }else{
            	
                this.tempTB[tidx++] = this.u0;
                this.tempTB[tidx++] = this.v1;
                
            }
            
            this.tempVB[vidx++] = (short)(0.5f + x0);
            this.tempVB[vidx++] = (short)(0.5f + y1);
            
            // chspacing is added after each glyph, matching the per-character term in the measured
            // width.
            x1 += this.font.chspacing;

        }
        
        // Copies the 12 entries per character written above, then rewinds both buffers for the GL
        // pointer calls.
        this.shVertexBuffer.put(this.tempVB, 0, vidx);
        
        if (this.bUseInt)
        {
        	this.nTexCoordBuffer.put(this.tempTBn, 0, tidx);
        }
        else
        {
        	this.fTexCoordBuffer.put(this.tempTB, 0, tidx);
        }

        ((Buffer) this.shVertexBuffer).position(0);
        
        if (this.bUseInt)
        {
        	((Buffer) this.nTexCoordBuffer).position(0);
        }
        else
        {
        	((Buffer) this.fTexCoordBuffer).position(0);
        }
    }

    /**
     * Sets full state for one text draw: binds the font texture, turns on alpha blending and both
     * client arrays, draws, then disables the client arrays while leaving GL_TEXTURE_2D and
     * GL_BLEND enabled.
     */
    public void Draw(GL10 gl) {

        gl.glEnable(GL10.GL_TEXTURE_2D);
        this.font.render.BindTex(gl, this.font.fontTex);

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glFrontFace(GL10.GL_CCW);

        // Two shorts per vertex with tight packing, matching the layout written by the update
        // methods.
        gl.glVertexPointer(2, GL10.GL_SHORT, 0, this.shVertexBuffer);
        
        if(this.bUseInt == true){
            gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, nTexCoordBuffer);
        }else{	
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fTexCoordBuffer);	
        }
        
        
        this.font.render.currBindedArrays = 0;
        // Six vertices per glyph quad.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.textLength * 2 * 3);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    }
    
    /**
     * Only points GL at this text's buffers and draws; texture binding, blending and client arrays
     * must already be set by the caller, so several texts can share one setup.
     */
    public void BatchDraw(GL10 gl, qsRender render) {
    	
        gl.glVertexPointer(2, GL10.GL_SHORT, 0, this.shVertexBuffer);
        
        if(this.bUseInt == true){
            gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, nTexCoordBuffer);
        }else{	
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fTexCoordBuffer);	
        }
        
        render.currBindedArrays = 0;
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.textLength * 2 * 3);
    }

}
