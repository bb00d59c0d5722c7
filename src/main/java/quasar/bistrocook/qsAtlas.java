/*
 * Holds one texture atlas and draws parts of it with OpenGL ES 1.x, either as single quads or as
 * one batch of quads. Each quad's place in the texture is either a named region from a raw text
 * resource, stored normalized to 0..1, or a cell of a unitsNoX by unitsNoY grid. Single-quad draws
 * reuse three constant fixed-point unit arrays and let the texture and modelview matrices place
 * the quad. Batching has its own order of calls: AllocBatchArrays, then ResetBatchArray, then
 * AddNewBatchQuad per quad, then SwapBatchArraysData, then RenderBatchArrays.
 */
package quasar.bistrocook;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class qsAtlas {

	/**
	 * Draw methods that take grid cells only draw when type equals TYPE_REGULAR.
	 */
	public final byte TYPE_REGULAR = 1, TYPE_CUSTOM = 2;

	/**
	 * textureWidth and textureHeight are in pixels and are filled from the renderer by
	 * LoadTexture; every pixel size in this class is derived from them.
	 */
	public int textureID = 0, textureWidth = 0, textureHeight = 0;
	public byte type = TYPE_REGULAR;
	qsRender render = null;

	/**
	 * Grid size used when a quad is chosen by cell; with 4 by 4, each cell spans 0.25 of the
	 * texture on each axis.
	 */
	public int unitsNoX = 4, unitsNoY = 4;

	/************************************************************************
	 * 
	 * QUAD BATCHING ITEMS
	 * 
	 ***********************************************************************/
	public int batchQuadsNo = 0;
	/**
	 * Capacity set by AllocBatchArrays; batchQuadsNo never exceeds it because AddNewBatchQuad
	 * drops quads once full.
	 */
	public int maxBatchQuadsNo = 0;

	/************************************************************************
	 * 
	 * QUADS RELATED ITEMS
	 * 
	 ***********************************************************************/

	// quads varrays (software)

	public ShortBuffer shVertexBuffer = null;
	/**
	 * Each batch has a Java array that AddNewBatchQuad fills and a direct buffer of the same
	 * layout that SwapBatchArraysData copies into for GL to read.
	 */
	public short[] shVBuffer = null;
	public FloatBuffer fTexCoordBuffer = null;
	public float[] fTCBuffer = null;
	public FloatBuffer fColorBuffer = null;
	public float[] fCBuffer = null;

	public IntBuffer nTexCoordBuffer = null;
	public int[] nTCBuffer = null;
	public IntBuffer nColorBuffer = null;
	public int[] nCBuffer = null;

	public boolean bUseInt = false;// when true, uses fixed point int coords
									// (software only mode)

	// quads quad arrays (fixed or no hardware vbo)
	public IntBuffer nQuadVertexBuffer = null;
	/**
	 * In the GL_FIXED format, 65536 is 1.0, so this buffer spans -0.5..0.5 and the plain quad
	 * buffers span 0..1.
	 */
	public IntBuffer nCenteredQuadVertexBuffer = null;
	public IntBuffer nQuadTexCoordBuffer = null;

	/**
	 * Parallel arrays indexed by quad number; only the first quadCount entries are valid.
	 */
	String[] quadName;
	float[] quadOriginX, quadOriginY, quadWidth, quadHeight;

	/************************************************************************
	 * 
	 * COLORS
	 * 
	 ***********************************************************************/

	public final int INT_FIXED_CONST = 65536;

	/**
	 * Tint written into the next batched quad's vertex colors, then reset to white.
	 */
	public float batchR = 1, batchG = 1, batchB = 1;

	/************************************************************************
	 * 
	 * CONSTRUCTORS AND OTHER OBJECT METHODS
	 * 
	 ***********************************************************************/

	public qsAtlas() {
		nQuadVertexBuffer = null;
		// 4 vertices times 2 coordinates times 4 bytes per int; native byte order is needed for GL
		// to read the direct buffer.
		ByteBuffer pqvb = ByteBuffer.allocateDirect(4 * 4 * 2);
		pqvb.order(ByteOrder.nativeOrder());
		nQuadVertexBuffer = pqvb.asIntBuffer();
		nCenteredQuadVertexBuffer = null;
		ByteBuffer pqcvb = ByteBuffer.allocateDirect(4 * 4 * 2);
		pqcvb.order(ByteOrder.nativeOrder());
		nCenteredQuadVertexBuffer = pqcvb.asIntBuffer();
		nQuadTexCoordBuffer = null;
		ByteBuffer pqtb = ByteBuffer.allocateDirect(4 * 4 * 2);
		pqtb.order(ByteOrder.nativeOrder());
		nQuadTexCoordBuffer = pqtb.asIntBuffer();
		// Vertices go in triangle-strip order: bottom-left, top-left, bottom-right, top-right of a
		// square centered on the origin.
		nCenteredQuadVertexBuffer.position(0);

		// quad centered
		nCenteredQuadVertexBuffer.put(-32768);
		nCenteredQuadVertexBuffer.put(-32768);
		nCenteredQuadVertexBuffer.put(-32768);
		nCenteredQuadVertexBuffer.put(32768);
		nCenteredQuadVertexBuffer.put(32768);
		nCenteredQuadVertexBuffer.put(-32768);
		nCenteredQuadVertexBuffer.put(32768);
		nCenteredQuadVertexBuffer.put(32768);

		// Rewinding each buffer after filling matters because GL reads a pointer array from the
		// buffer's current position.
		nCenteredQuadVertexBuffer.position(0);

		// per vertex array
		nQuadVertexBuffer.position(0);
		// quad
		nQuadVertexBuffer.put(0);
		nQuadVertexBuffer.put(0);
		nQuadVertexBuffer.put(0);
		nQuadVertexBuffer.put(65536);
		nQuadVertexBuffer.put(65536);
		nQuadVertexBuffer.put(0);
		nQuadVertexBuffer.put(65536);
		nQuadVertexBuffer.put(65536);

		// Vertices and texture coordinates share the same unit square in strip order
		// (0,0),(0,1),(1,0),(1,1), so the texture matrix alone picks the atlas region.
		nQuadVertexBuffer.position(0);

		// per texture coord buffer
		nQuadTexCoordBuffer.position(0);
		// tex
		nQuadTexCoordBuffer.put(0);
		nQuadTexCoordBuffer.put(0);
		nQuadTexCoordBuffer.put(0);
		nQuadTexCoordBuffer.put(65536);
		nQuadTexCoordBuffer.put(65536);
		nQuadTexCoordBuffer.put(0);
		nQuadTexCoordBuffer.put(65536);
		nQuadTexCoordBuffer.put(65536);

		nQuadTexCoordBuffer.position(0);
	}

	/**
	 * Does nothing if render is null; otherwise it takes the id from the renderer and copies the
	 * size the renderer recorded for that last load.
	 */
	public void LoadTexture(GL10 gl, String texFile) {
		if (render != null) {
			textureID = render.LoadTexture(gl, texFile);
			textureWidth = render.lastTextureWidth;
			textureHeight = render.lastTextureHeight;
		}
	}

	/**
	 * A no-op when render is null.
	 */
	public void BindAtlas(GL10 gl) {
		if (render != null)
			render.BindTex(gl, textureID);
	}

	/**
	 * Number of valid named quads; every index check and GetQuadIdx use this count, not the array
	 * length.
	 */
	int quadCount = 0;

	/**
	 * Reads the raw resource whose name is filename. The first line gives the quad count; each
	 * following line is "name x y w h" with values already normalized to 0..1. Lines must end in
	 * "\r\n". Any failure is logged, not thrown, and keeps the quads parsed before it.
	 */
	public void LoadMappingNormCoords(Context context, String filename) {
		try {
			InputStream is = context.getResources().openRawResource(
					context.getResources().getIdentifier(filename, "raw",
							render.szPackage));

			StringBuffer buffFileDescriptor = new StringBuffer();

			// Reads one byte at a time and turns each byte into a String, so each byte becomes its
			// own character.
			byte b[] = new byte[1];
			while (is.read(b) != -1)
				buffFileDescriptor.append(new String(b));
			is.close();

			String strFileDescriptor = buffFileDescriptor.toString();

			int start = 0, end = 0;

			// get quads count
			end = strFileDescriptor.indexOf('\n', start);
			// Stops one character before '\n' to drop the '\r' of a "\r\n" line ending.
			String szTemp = strFileDescriptor.substring(start, end - 1);
			start = end;
			start++;
			// quadCount is raised as each line is parsed, so a failing line leaves only the quads
			// before it.
			quadCount = Integer.parseInt(szTemp);

			// alloc quad vectors
			quadOriginX = new float[quadCount];
			quadOriginY = new float[quadCount];
			quadWidth = new float[quadCount];
			quadHeight = new float[quadCount];
			quadName = new String[quadCount];
			quadCount = 0;

			// parse quads data
			for (int i = 0; i < quadName.length; i++) {
				// Each quad line is cut from start up to its '\n', and start moves past it; a
				// missing '\n' makes substring throw, which ends parsing.
				end = strFileDescriptor.indexOf('\n', start);
				String line = strFileDescriptor.substring(start, end);
				start = end;
				start++;

				// Fields are split on single spaces, so the name cannot contain a space and fields
				// must be separated by exactly one space.
				int idx = line.indexOf(' ', 0);
				this.quadName[i] = line.substring(0, idx);

				int idx2 = line.indexOf(' ', idx + 1);
				String value = line.substring(idx + 1, idx2);
				this.quadOriginX[i] = Float.parseFloat(value);

				idx = idx2;
				idx2 = line.indexOf(' ', idx + 1);
				value = line.substring(idx + 1, idx2);
				this.quadOriginY[i] = Float.parseFloat(value);

				idx = idx2;
				idx2 = line.indexOf(' ', idx + 1);
				value = line.substring(idx + 1, idx2);
				this.quadWidth[i] = Float.parseFloat(value);

				idx = idx2;
				// The height field ends at '\r', not a space, so a line without "\r\n" throws
				// here.
				idx2 = line.indexOf('\r', idx + 1);
				value = line.substring(idx + 1, idx2);
				this.quadHeight[i] = Float.parseFloat(value);
				quadCount++;
			}

		} catch (Exception e) {
			Log.i("quasar", "ERROR loading atlas map '" + filename + "': "
					+ e.toString());
		}
	}

	/**
	 * Same file layout as LoadMappingNormCoords, but the four values are integer pixels.
	 * LoadTexture must run first so textureWidth and textureHeight hold the real size used for
	 * dividing.
	 */
	public void LoadMappingAbsCoords(Context context, String filename) {
		try {
			InputStream is = context.getResources().openRawResource(
					context.getResources().getIdentifier(filename, "raw",
							render.szPackage));

			StringBuffer buffFileDescriptor = new StringBuffer();

			byte b[] = new byte[1];
			while (is.read(b) != -1)
				buffFileDescriptor.append(new String(b));
			is.close();

			String strFileDescriptor = buffFileDescriptor.toString();

			int start = 0, end = 0;

			// get quads count
			end = strFileDescriptor.indexOf('\n', start);
			String szTemp = strFileDescriptor.substring(start, end - 1);
			start = end;
			start++;
			quadCount = Integer.parseInt(szTemp);

			// alloc quad vectors
			quadOriginX = new float[quadCount];
			quadOriginY = new float[quadCount];
			quadWidth = new float[quadCount];
			quadHeight = new float[quadCount];
			quadName = new String[quadCount];
			quadCount = 0;

			// parse quads data, pixel values are normalized by the texture size
			for (int i = 0; i < quadName.length; i++) {
				end = strFileDescriptor.indexOf('\n', start);
				String line = strFileDescriptor.substring(start, end);
				start = end;
				start++;

				int idx = line.indexOf(' ', 0);
				this.quadName[i] = line.substring(0, idx);

				int idx2 = line.indexOf(' ', idx + 1);
				String value = line.substring(idx + 1, idx2);
				// Example: with a 512 by 256 texture, the line "btn 128 64 32 16" gives origin
				// 0.25, 0.25 and size 0.0625, 0.0625.
				this.quadOriginX[i] = (float) Integer.parseInt(value)
						/ this.textureWidth;

				idx = idx2;
				idx2 = line.indexOf(' ', idx + 1);
				value = line.substring(idx + 1, idx2);
				this.quadOriginY[i] = (float) Integer.parseInt(value)
						/ this.textureHeight;

				idx = idx2;
				idx2 = line.indexOf(' ', idx + 1);
				value = line.substring(idx + 1, idx2);
				this.quadWidth[i] = (float) Integer.parseInt(value)
						/ this.textureWidth;

				idx = idx2;
				idx2 = line.indexOf('\r', idx + 1);
				value = line.substring(idx + 1, idx2);
				this.quadHeight[i] = (float) Integer.parseInt(value)
						/ this.textureHeight;
				quadCount++;
			}

		} catch (Exception e) {
			Log.i("quasar", "ERROR loading atlas map '" + filename + "': "
					+ e.toString());
		}
	}

	/**
	 * Draws one textured quad in pixels at (px,py) of size width by height, sampling the region
	 * that starts at (ust,vst) with size (usize,vsize) in 0..1 texture space. All the named-quad
	 * draw methods end up here.
	 */
	public void DrawQuadTexCoord(GL10 gl, int px, int py, int width,
			int height, float ust, float vst, float usize, float vsize) {
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		// Translate then scale maps texture coordinate s to ust + usize*s. Example: ust 0.5 and
		// usize 0.25 turn 0..1 into 0.5..0.75.
		gl.glTranslatef(ust, vst, 0);
		gl.glScalef(usize, vsize, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		// The unit square becomes (px..px+width, py..py+height); push and pop keep the caller's
		// modelview matrix unchanged.
		gl.glTranslatef(px, py, 0);
		gl.glScalef(width, height, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// plain quad arrays bound
		render.currBindedArrays = render.QUAD_ARRAYS;
		// Tells the renderer which arrays are now set as GL pointers.
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, nQuadTexCoordBuffer);

		gl.glVertexPointer(2, GL10.GL_FIXED, 0, nQuadVertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The texture matrix is reset so later draws that do not set it sample unshifted
		// coordinates.
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	/**
	 * Case-insensitive linear search that returns the first match, or -1 when the name is not
	 * found or no map is loaded.
	 */
	public int GetQuadIdx(String name) {
		int quadIdx = -1;

		for (int i = 0; i < this.quadCount; i++)
			if (this.quadName[i].equalsIgnoreCase(name)) {
				quadIdx = i;
				break;
			}

		return quadIdx;
	}

	/**
	 * Stretches the named region to the given pixel size; an out-of-range index draws nothing.
	 */
	public void DrawScaledQuadIdx(GL10 gl, int quadIdx, int px, int py,
			int width, int height) {
		if ((quadIdx >= 0) && (quadIdx < quadCount)) {
			this.DrawQuadTexCoord(gl, px, py, width, height,
					this.quadOriginX[quadIdx], this.quadOriginY[quadIdx],
					this.quadWidth[quadIdx], this.quadHeight[quadIdx]);

		}
	}

	/**
	 * Draws at the region's own pixel size. Example: quadWidth 0.25 on a 512-wide texture gives
	 * 128 pixels; the casts truncate toward zero.
	 */
	public void DrawQuadIdx(GL10 gl, int quadIdx, int px, int py) {
		if ((quadIdx >= 0) && (quadIdx < quadCount)) {
			this.DrawQuadTexCoord(gl, px, py,
					(int) (this.quadWidth[quadIdx] * this.textureWidth),
					(int) (this.quadHeight[quadIdx] * this.textureHeight),
					this.quadOriginX[quadIdx], this.quadOriginY[quadIdx],
					this.quadWidth[quadIdx], this.quadHeight[quadIdx]);

		}
	}

	/**
	 * Returns 0 for an out-of-range index, the same value a zero-size region gives.
	 */
	public int GetQuadWidth(int quadIdx) {
		if ((quadIdx >= 0) && (quadIdx < quadCount))
			return (int) (this.quadWidth[quadIdx] * this.textureWidth);
		else
			return 0;
	}

	public int GetQuadHeight(int quadIdx) {
		if ((quadIdx >= 0) && (quadIdx < quadCount))
			return (int) (this.quadHeight[quadIdx] * this.textureHeight);
		else
			return 0;
	}

	/**
	 * Puts (px,py) at the quad's center by subtracting half the pixel size; for a 128 by 64 quad
	 * at (200,100), the corner is (136,68).
	 */
	public void DrawCenteredQuadIdx(GL10 gl, int quadIdx, int px, int py) {
		if ((quadIdx >= 0) && (quadIdx < quadCount)) {
			float qWidth = (this.quadWidth[quadIdx]);
			float qHeight = (this.quadHeight[quadIdx]);

			this.DrawQuadTexCoord(gl, (int) (px - (this.textureWidth * qWidth)
					/ 2), (int) (py - (this.textureHeight * qHeight) / 2),
					(int) (this.textureWidth * qWidth),
					(int) (this.textureHeight * qHeight),
					this.quadOriginX[quadIdx], this.quadOriginY[quadIdx],
					qWidth, qHeight);

		}
	}

	/**
	 * Only the on-screen size is scaled; the texture region stays the same, so the whole region is
	 * stretched or shrunk around (px,py).
	 */
	public void DrawScaledCenteredQuadIdx(GL10 gl, int quadIdx, int px, int py,
			float xScale, float yScale) {
		if ((quadIdx >= 0) && (quadIdx < quadCount)) {
			float qWidth = (this.quadWidth[quadIdx]);
			float qHeight = (this.quadHeight[quadIdx]);
			float scaledWidth = qWidth * xScale;
			float scaledHeight = qHeight * yScale;
			this.DrawQuadTexCoord(gl, (int) (px - (this.textureWidth * scaledWidth)
					/ 2), (int) (py - (this.textureHeight * scaledHeight) / 2),
					(int) (this.textureWidth * scaledWidth),
					(int) (this.textureHeight * scaledHeight),
					this.quadOriginX[quadIdx], this.quadOriginY[quadIdx],
					qWidth, qHeight);

		}
	}

	/**
	 * Draws grid cell (xc,yc), stretched to width by height, with its corner at (px,py). Draws
	 * nothing unless type is TYPE_REGULAR.
	 */
	public void DrawQuad(GL10 gl, int px, int py, int width, int height, int xc,
			int yc) {

		if (type == TYPE_REGULAR) {

			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();

			// Example: with a 4 by 4 grid, cell (2,1) samples u 0.5..0.75 and v 0.25..0.5.
			float xunit = 1f / (float) unitsNoX;
			float yunit = 1f / (float) unitsNoY;

			gl.glTranslatef(xunit * xc, yunit * yc, 0);
			gl.glScalef(xunit, yunit, 1);

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glTranslatef((float) px, (float) py, 0);
			gl.glScalef(width, height, 1);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			// plain quad arrays bound
			render.currBindedArrays = render.QUAD_ARRAYS;
			gl.glVertexPointer(2, GL10.GL_FIXED, 0, nQuadVertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, nQuadTexCoordBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glPopMatrix();

			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);

		}
	}

	/**
	 * Like DrawQuad, but the quad is centered on (px,py) and rotated about that point.
	 */
	public void DrawCenteredQuadRot(GL10 gl, int px, int py, int width,
			int height, float angle, int xc, int yc) {

		if (type == TYPE_REGULAR) {

			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();

			float xunit = 1f / (float) unitsNoX;
			float yunit = 1f / (float) unitsNoY;

			gl.glTranslatef(xunit * xc, yunit * yc, 0);
			gl.glScalef(xunit, yunit, 1);

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix();
			gl.glTranslatef((float) px, (float) py, 0);
			// glRotatef takes degrees around the z axis; rotation is applied after scaling and
			// before translation, so a non-square quad keeps its shape as it turns.
			gl.glRotatef(angle, 0f, 0f, 1f);
			gl.glScalef(width, height, 1);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			// centered quad arrays bound
			render.currBindedArrays = render.CENTERED_QUAD_ARRAYS;
			// The -0.5..0.5 vertex buffer puts the rotation pivot at the quad's center.
			gl.glVertexPointer(2, GL10.GL_FIXED, 0, nCenteredQuadVertexBuffer);

			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, nQuadTexCoordBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glPopMatrix();

			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);

		}
	}

	/************************************************************************
	 * 
	 * QUADS BATCHING METHODS
	 * 
	 ***********************************************************************/

	public void AllocBatchArrays(int quadsNo, boolean bSoftwareRenderer) {

		// A count of zero or less leaves all batch state unchanged. Only the float set or the
		// fixed set of texture and color arrays is allocated, chosen by bSoftwareRenderer;
		// SwapBatchArraysData and RenderBatchArrays read bUseInt, so they only use that set.
		if (quadsNo > 0) {

			this.bUseInt = bSoftwareRenderer;

			maxBatchQuadsNo = quadsNo;

			shVertexBuffer = null;
			// Each quad is 2 triangles of 3 vertices with 2 coordinates, so 12 shorts, or 24
			// bytes. Texture coordinates use 12 four-byte values and colors use 24 four-byte
			// values per quad.
			ByteBuffer pqvb = ByteBuffer.allocateDirect(maxBatchQuadsNo * 2 * 3
					* 2 * 2);
			pqvb.order(ByteOrder.nativeOrder());
			shVertexBuffer = pqvb.asShortBuffer();

			{
				shVBuffer = null;
				shVBuffer = new short[maxBatchQuadsNo * 2 * 3 * 2];

				if (this.bUseInt == false) { // regular float buffers

					fTexCoordBuffer = null;
					ByteBuffer pqtb = ByteBuffer.allocateDirect(maxBatchQuadsNo
							* 2 * 3 * 2 * 4);
					pqtb.order(ByteOrder.nativeOrder());
					fTexCoordBuffer = pqtb.asFloatBuffer();
					fTCBuffer = null;
					fTCBuffer = new float[maxBatchQuadsNo * 2 * 3 * 2];

					fColorBuffer = null;
					ByteBuffer pqcb = ByteBuffer.allocateDirect(maxBatchQuadsNo
							* 2 * 3 * 4 * 4);
					pqcb.order(ByteOrder.nativeOrder());
					fColorBuffer = pqcb.asFloatBuffer();
					fCBuffer = null;
					fCBuffer = new float[maxBatchQuadsNo * 2 * 3 * 4];

				} else { // fixed int buffers

					nTexCoordBuffer = null;
					ByteBuffer pqtb = ByteBuffer.allocateDirect(maxBatchQuadsNo
							* 2 * 3 * 2 * 4);
					pqtb.order(ByteOrder.nativeOrder());
					nTexCoordBuffer = pqtb.asIntBuffer();
					nTCBuffer = null;
					nTCBuffer = new int[maxBatchQuadsNo * 2 * 3 * 2];

					nColorBuffer = null;
					ByteBuffer pqcb = ByteBuffer.allocateDirect(maxBatchQuadsNo
							* 2 * 3 * 4 * 4);
					pqcb.order(ByteOrder.nativeOrder());
					nColorBuffer = pqcb.asIntBuffer();
					nCBuffer = null;
					nCBuffer = new int[maxBatchQuadsNo * 2 * 3 * 4];
				}

			}
		}
	}

	public void FreeBatchArrays() {
	}

	/**
	 * Appends one quad as two triangles. A non-negative quadIdx takes the named region and its
	 * pixel size, overriding width and height; a negative one uses grid cell (xc,yc) at the given
	 * size. A non-negative quadIdx must be below quadCount, since only the sign is checked here.
	 */
	public void AddNewBatchQuad(int px, int py, int width, int height,
			int quadIdx, int xc, int yc, float alpha, boolean centered) {
		// When the batch is full, the quad is dropped without notice.
		if (batchQuadsNo < maxBatchQuadsNo) {
			int vIdx = batchQuadsNo * 2 * 3 * 2;

			if (quadIdx >= 0) {
				width = (int) (this.quadWidth[quadIdx] * this.textureWidth);
				height = (int) (this.quadHeight[quadIdx] * this.textureHeight);
			}

			// Triangles are (px,py),(px,py+h),(px+w,py+h) and (px,py),(px+w,py+h),(px+w,py);
			// coordinates are cast to short, so they must stay within -32768..32767.
			shVBuffer[vIdx++] = (short) px;
			shVBuffer[vIdx++] = (short) py;
			shVBuffer[vIdx++] = (short) px;
			shVBuffer[vIdx++] = (short) (py + height);
			shVBuffer[vIdx++] = (short) (px + width);
			shVBuffer[vIdx++] = (short) (py + height);

			shVBuffer[vIdx++] = (short) px;
			shVBuffer[vIdx++] = (short) py;
			shVBuffer[vIdx++] = (short) (px + width);
			shVBuffer[vIdx++] = (short) (py + height);
			shVBuffer[vIdx++] = (short) (px + width);
			shVBuffer[vIdx++] = (short) (py);

			// Shifts all six vertices by half the size. Example: px 100, py 50, width 40, height
			// 20 gives a quad from (80,40) to (120,60).
			if (centered == true) {
				int cIdx = batchQuadsNo * 2 * 3 * 2;
				for (int k = 0; k < 6; k++) {
					shVBuffer[cIdx++] -= (short) (width / 2);
					shVBuffer[cIdx++] -= (short) (height / 2);
				}
			}

			int vUV = batchQuadsNo * 2 * 3 * 2;

			float tcX, tcY, tcWidth, tcHeight;

			// The texture rectangle is written in the same six-vertex order as the positions, so
			// each corner gets its matching coordinate.
			if (quadIdx >= 0) {
				tcX = this.quadOriginX[quadIdx];
				tcY = this.quadOriginY[quadIdx];
				tcWidth = this.quadWidth[quadIdx];
				tcHeight = this.quadHeight[quadIdx];
			} else {
				float xunit = 1f / (float) unitsNoX;
				float yunit = 1f / (float) unitsNoY;
				tcX = xunit * xc;
				tcY = yunit * yc;
				tcWidth = xunit;
				tcHeight = yunit;
			}

			if (this.bUseInt == false){
				fTCBuffer[vUV++] = tcX;
				fTCBuffer[vUV++] = tcY;

				fTCBuffer[vUV++] = tcX;
				fTCBuffer[vUV++] = tcY + tcHeight;

				fTCBuffer[vUV++] = tcX + tcWidth;
				fTCBuffer[vUV++] = tcY + tcHeight;

				fTCBuffer[vUV++] = tcX;
				fTCBuffer[vUV++] = tcY;

				fTCBuffer[vUV++] = tcX + tcWidth;
				fTCBuffer[vUV++] = tcY + tcHeight;

				fTCBuffer[vUV++] = tcX + tcWidth;
				fTCBuffer[vUV++] = tcY;
			} else {
				// Fixed mode scales by 65536; for example, tcX 0.25 becomes 16384.
				nTCBuffer[vUV++] = (int) (tcX * (float) INT_FIXED_CONST);
				nTCBuffer[vUV++] = (int) (tcY * (float) INT_FIXED_CONST);

				nTCBuffer[vUV++] = (int) (tcX * (float) INT_FIXED_CONST);
				nTCBuffer[vUV++] = (int) ((tcY + tcHeight)
						* (float) INT_FIXED_CONST);

				nTCBuffer[vUV++] = (int) ((tcX + tcWidth)
						* (float) INT_FIXED_CONST);
				nTCBuffer[vUV++] = (int) ((tcY + tcHeight)
						* (float) INT_FIXED_CONST);

				nTCBuffer[vUV++] = (int) (tcX * (float) INT_FIXED_CONST);
				nTCBuffer[vUV++] = (int) (tcY * (float) INT_FIXED_CONST);

				nTCBuffer[vUV++] = (int) ((tcX + tcWidth)
						* (float) INT_FIXED_CONST);
				nTCBuffer[vUV++] = (int) ((tcY + tcHeight)
						* (float) INT_FIXED_CONST);

				nTCBuffer[vUV++] = (int) ((tcX + tcWidth)
						* (float) INT_FIXED_CONST);
				nTCBuffer[vUV++] = (int) (tcY * (float) INT_FIXED_CONST);
			}

			// Colors use 4 values for each of the 6 vertices, so this quad starts at
			// batchQuadsNo*24.
			int vColor = batchQuadsNo * 2 * 3 * 4;
			for (int k = 0; k < 6; k++) {

				if (this.bUseInt == false){
					fCBuffer[vColor++] = batchR;
					fCBuffer[vColor++] = batchG;
					fCBuffer[vColor++] = batchB;
					fCBuffer[vColor++] = alpha;
				} else {
					nCBuffer[vColor++] = (int) (batchR * (float) INT_FIXED_CONST);
					nCBuffer[vColor++] = (int) (batchG * (float) INT_FIXED_CONST);
					nCBuffer[vColor++] = (int) (batchB * (float) INT_FIXED_CONST);
					nCBuffer[vColor++] = (int) (alpha * (float) INT_FIXED_CONST);
				}
			}

			// the batch color applies to one quad only
			batchR = batchG = batchB = 1f;

			// Incremented last, since every index above is computed from the old value.
			batchQuadsNo++;
		}

	}

	/**
	 * Starts a new batch by count only; old data is overwritten by later AddNewBatchQuad calls.
	 */
	public void ResetBatchArray() {
		batchQuadsNo = 0;
	}

	/**
	 * Copies only the filled part of each Java array into its direct buffer and rewinds it. Call
	 * this after the last AddNewBatchQuad and before RenderBatchArrays, or GL reads stale data.
	 */
	public void SwapBatchArraysData() {
		// verts
		shVertexBuffer.position(0);
		shVertexBuffer.put(shVBuffer, 0, batchQuadsNo * 2 * 3 * 2);
		shVertexBuffer.position(0);

		if (this.bUseInt == false){
			fTexCoordBuffer.position(0);
			fTexCoordBuffer.put(fTCBuffer, 0, batchQuadsNo * 2 * 3 * 2);
			fTexCoordBuffer.position(0);

			fColorBuffer.position(0);
			fColorBuffer.put(fCBuffer, 0, batchQuadsNo * 2 * 3 * 4);
			fColorBuffer.position(0);
		} else {
			nTexCoordBuffer.position(0);
			nTexCoordBuffer.put(nTCBuffer, 0, batchQuadsNo * 2 * 3 * 2);
			nTexCoordBuffer.position(0);

			nColorBuffer.position(0);
			nColorBuffer.put(nCBuffer, 0, batchQuadsNo * 2 * 3 * 4);
			nColorBuffer.position(0);
		}
	}

	/**
	 * Binds the atlas texture itself, then draws the whole batch in one call.
	 */
	public void RenderBatchArrays(GL10 gl) {

		render.BindTex(gl, this.textureID);

		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		if (this.bUseInt == false){
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, fColorBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fTexCoordBuffer);
		} else {
			gl.glColorPointer(4, GL10.GL_FIXED, 0, nColorBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, nTexCoordBuffer);
		}

		gl.glVertexPointer(2, GL10.GL_SHORT, 0, shVertexBuffer);
		// Six vertices per quad as separate triangles; an empty batch draws zero vertices.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, batchQuadsNo * 2 * 3);

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
