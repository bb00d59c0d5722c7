package quasar.bistrocook;

import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

// ---------------------------------------------------------------
// Main game renderer
public class BistroCookGame implements GLSurfaceView.Renderer {

    // The main application render
    public qsRender theRender = null;

    // --------------------------------
    // Game flags
    public byte currTutorialState;

    // --------------------------------
    // Atlases used for rendering
    public qsAtlas atlasTools; // used for frying pans and hands
    public qsAtlas atlasTable;
    public qsAtlas atlasShop;
    public qsAtlas atlasMainMenu; // atlas used in the main menu
    public qsAtlas atlasAllFoodItems;
    public qsAtlas atlasScores;
    public qsAtlas atlasBackground;
    public boolean bDrawFirstTimeTutorial;

    // --------------------------------
    // ButtonManager
    public ButtonManager buttonMan;

    // --------------------------------
    // Fonts used for rendering
    public qsFont tasksFont;
    public int texFont;
    public int texTasksFont;
    // --------------------------------
    // Tutorial text
    public int tutfonttex;
    public int tutPanelScaleTimer;
    public int tutPanelScaleTimerFull;
    public int tutStageTimer; // buttons are drawn once this reaches zero
    public int tutPanelTWidth;
    public int tutPanelTHeight;
    public int tutPanelWidth;
    public int tutPanelHeight;
    public int tutPanelPx;
    public int tutPanelPy;
    public byte tutStagesNo;
    public qsFontText[] tutInfoText;

    public int texBlackQuad;
    public int texLoading = 0;
    // The timer used for the current game
    public long gameTimer;

    // --------------------------------
    // Shop data
    public int shopCredit = 0; // how much money we have

    // The prices for the frying pans
    public int SHOP_PAN_PRICE[] = { 2500, 5000, 7500, 10000 };

    public Task shopTaskSelected = null;
    public CookingTool shopPanSelected = null;

    // --------------------------------
    // Fonts used in the shop
    public int shopFlashActionTimer = 0; // set to a positive value in order to flash
                                    // the negative message
    public qsFontText shopLastWinText = null; // e.g: + $x
    public qsFontText shopCreditInGameText = null; // e.g: $x

    public qsFontText shopCreditText = null; // e.g: Raised money: $x
    public qsFontText shopActionContentText = null; // e.g: Upgrade / price: x

    public qsFontText shopActionTitleText = null;
    
    // Take care this is setting the actions text title, content
    // depending on which object is selected, frying pan or task
    public void UpdateActionText() {
        // Reset flash messages
        shopFlashActionTimer = 0;

        // Draw depending on which type of object that is selected
        if (shopTaskSelected != null) {
            shopActionTitleText.UpdateText("ACTION FOR PLATE:");
            shopActionContentText.UpdateText("Remove / Price: $"
                    + FormatMoney(shopTaskSelected.price));
            return;
        }

        if (shopPanSelected != null) {
            // A type of -1 means no pan is owned in this slot, so the offer is to buy one at the
            // base price SHOP_PAN_PRICE[0].
            if (shopPanSelected.type == -1) {
                shopActionTitleText.UpdateText("ACTION FOR PAN:");
                shopActionContentText.UpdateText("Buy / Price: $"
                        + FormatMoney(SHOP_PAN_PRICE[0]));
            } else {
                // Type 4 has no further upgrade, so the only action offered is to sell it, quoted
                // at the base price.
                if (shopPanSelected.type == 4) {
                    shopActionTitleText.UpdateText("ACTION FOR PAN:");
                    shopActionContentText.UpdateText("Sell for: $"
                            + FormatMoney(SHOP_PAN_PRICE[0]));
                } else {
                    shopActionTitleText.UpdateText("ACTION FOR PAN:");
                    // Spacing is set to zero just for this longer line and restored right after,
                    // so other texts on the same font keep their spacing.
                    shopActionContentText.font.SaveSpacing();
                    shopActionContentText.font.chspacing = 0;
                    // The upgrade shown is type + 1 priced at SHOP_PAN_PRICE[type], e.g. type 1
                    // reads "Upgrade 2X/ Price: $50.00". This indexing holds only for types 0 to
                    // 3.
                    shopActionContentText.UpdateText("Upgrade "
                            + (shopPanSelected.type + 1) + "X/ Price: $"
                            + FormatMoney(SHOP_PAN_PRICE[shopPanSelected.type]));
                    shopActionContentText.font.RestoreSpacing();
                }
            }
            return;
        }

        shopActionTitleText.UpdateText("SELECT A PLATE");
        shopActionContentText.UpdateText("OR A FRYING PAN");
    }

    public void UpdateShopCredit() {
        shopCreditText.UpdateText("Raised money: $" + FormatMoney(shopCredit));
    }

    public void ShowNotEnoughMoney(int refValue) {
        // Keeps the negative message up while the timer stays positive. refValue is the missing
        // amount in cents.
        shopFlashActionTimer = 1500;
        shopActionTitleText.UpdateText("NOT ENOUGH MONEY");
        shopActionContentText.UpdateText("( need $" + FormatMoney(refValue)
                + " more )");
    }

    public void UpdateInGameCredit() {
        // Displayed on the game strip ( during game )
        tasksFont.SaveSpacing();
        tasksFont.chspacing = 0;
        shopCreditInGameText.UpdateText("$" + FormatMoney(shopCredit));
        tasksFont.RestoreSpacing();
    }

    public void UpdateLastWinText(int refValue) {
        tasksFont.SaveSpacing();
        tasksFont.chspacing = 0;
        shopLastWinText.UpdateText("+ $" + FormatMoney(refValue));
        tasksFont.RestoreSpacing();
    }

    public String FormatMoney(int refValue) {
        // refValue is in cents: 1234 gives "12.34", 705 gives "7.05" and 2500 gives "25.00", with
        // the fraction always two digits.
        int integral = (int) ((float) refValue / 100);
        int decimal = refValue - integral * 100;

        if (decimal == 0) {
            return integral + ".00";
        }

        // Pads one-digit cents so that 5 cents reads ".05" and not ".5".
        if (decimal < 10) {
            return integral + ".0" + decimal;
        }

        return integral + "." + decimal;
    }

    // Init all the atlases required for rendering our tools, tasks, ...
    public void InitAtlases() {
        // Each atlas needs the renderer set here before LoadAtlasTextures runs, so this must be
        // called first.
        atlasTools = null;
        atlasTools = new qsAtlas();
        atlasTools.render = theRender;

        atlasShop = null;
        atlasShop = new qsAtlas();
        atlasShop.render = theRender;

        atlasScores = null;
        atlasScores = new qsAtlas();
        atlasScores.render = theRender;

        atlasBackground = null;
        atlasBackground = new qsAtlas();
        atlasBackground.render = theRender;

        atlasTable = null;
        atlasTable = new qsAtlas();
        atlasTable.render = theRender;

        atlasMainMenu = null;
        atlasMainMenu = new qsAtlas();
        atlasMainMenu.render = theRender;

        atlasAllFoodItems = null;
        atlasAllFoodItems = new qsAtlas();
        atlasAllFoodItems.render = theRender;
    }

    public void LoadAtlasTextures(GL10 gl) {
        // Call only after InitAtlases, since every atlas must already exist.
        atlasTools.LoadTexture(gl, "atlas_tools");
        atlasShop.LoadTexture(gl, "atlas_shop");
        atlasScores.LoadTexture(gl, "scores_atlas");
        atlasBackground.LoadTexture(gl, "background_atlas");
        atlasTable.LoadTexture(gl, "atlas_table");
        atlasMainMenu.LoadTexture(gl, "main_menu_atlas");
        atlasAllFoodItems.LoadTexture(gl, "atlas_closet_all");
    }

    public void LoadTextures(GL10 gl) {
        texFont = theRender.LoadTexture(gl, "font2");
        tutfonttex = theRender.LoadTexture(gl, "tut_font");
        texBlackQuad = theRender.LoadTexture(gl, "black");
        texTasksFont = theRender.LoadTexture(gl, "task_font_2");
    }

    public void FreeTextures() {
        texLoading = 0;
    }

    public void DrawTutorial(GL10 gl) {
        // Batches are rebuilt only while this flag is set. Otherwise the data from the last swap
        // is rendered again unchanged.
        if (bDrawFirstTimeTutorial) {
            atlasTable.ResetBatchArray();
            atlasTools.ResetBatchArray();
            atlasAllFoodItems.ResetBatchArray();
            tasksFont.ResetBatchTexts();

            // Draw all background elements
            DrawBackground(gl);

            // Draw the tasks (blinking on stage one)
            // ------------------------------------------------------------------------------
            if (currTutorialState == 1 && gameTimer % 600 > 300
                    || currTutorialState > 1) {
                DrawTasks(gl);
            }

            DrawCloset(gl);

            atlasTable.SwapBatchArraysData();
            atlasTools.SwapBatchArraysData();
            atlasAllFoodItems.SwapBatchArraysData();
        }

        // Render order sets layering: table, cooking place, food items, then tools on top.
        atlasTable.RenderBatchArrays(gl);

        // Render the cooking place from stage four on (blinking on stage four)
        // ------------------------------------------------------------------------------
        if (currTutorialState == 4 && gameTimer % 600 > 300
                || currTutorialState > 4) {
            DrawCookingPlace(gl);
        }

        // ------------------------------------------------------------------------------
        // Draw the food items from stage two on (blinking on stage two)
        {
            if (currTutorialState == 2 && gameTimer % 600 > 300
                    || currTutorialState > 2) {
                atlasAllFoodItems.RenderBatchArrays(gl);
            }
        }

        atlasTools.RenderBatchArrays(gl);

        DrawTutorialPanel(gl);

        // Render the text for the current tutorial
        if (currTutorialState >= 0 && currTutorialState < tutStagesNo) {
            gl.glPushMatrix();
            // Move to the center of the panel
            gl.glTranslatef(tutPanelPx + (int) (tutPanelWidth / 2), tutPanelPy
                    + (int) (tutPanelHeight / 2), 0f);

            // Scale up to the width and height of the panel
            gl.glScalef((float) tutPanelWidth / (float) tutPanelTWidth,
                    (float) tutPanelHeight / (float) tutPanelTHeight, 1f);

            // Apply alpha to the panel display
            gl.glColor4f(1f, 1f, 1f, (float) (tutPanelScaleTimer)
                    / (float) (tutPanelScaleTimerFull));

            tutInfoText[currTutorialState].Draw(gl);

            // Opaque colour is restored so later draws are not faded.
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();
        }

        // TutorialPanel text is completely displayed
        // ------------------------------------------------------------------------------
        if (tutStageTimer <= 0) {
            buttonMan.Draw(gl);
        }

        // Common hand and frying pans rendering atlas for all of these objects
        // ------------------------------------------------------------------------------
        atlasTools.BindAtlas(gl);

        // Animated hints for the current tutorial stage
        switch (currTutorialState) {
        case 3:
            // Cycles through three hand positions, one per third of the 900 period.
            if (gameTimer % 900 < 300) {
                atlasTools.DrawQuad(gl, 221, 165, 128, 128, 2, 0);
            } else {
                if (gameTimer % 900 < 600) {
                    atlasTools.DrawQuad(gl, 305, 165, 128, 128, 2, 0);
                } else {
                    atlasTools.DrawQuad(gl, 389, 165, 128, 128, 2, 0);
                }
            }
            break;

        case 5:
            // Three phases of 500 each. The middle phase draws a rotated quad around its own
            // translated origin.
            if (gameTimer % 1500 < 500) {
                atlasTools.DrawQuad(gl, 305, 205, 128, 128, 2, 0);
            } else {
                if (gameTimer % 1500 < 1000) {
                    gl.glPushMatrix();
                    gl.glTranslatef(300, 296, 0f);
                    gl.glRotatef(180, 0, 0, 1);
                    atlasTools.DrawQuad(gl, 0, 0, 128, 128, 3, 0);
                    gl.glPopMatrix();
                } else {
                    atlasTools.DrawQuad(gl, 10, 150, 128, 128, 2, 0);
                }
            }
            break;

        case 6:
            if (gameTimer % 1500 < 500) {
                atlasTools.DrawQuad(gl, 10, 150, 128, 128, 2, 0);
            } else {
                if (gameTimer % 1500 < 1000) {
                    gl.glPushMatrix();
                    gl.glTranslatef(30, 180, 0f);
                    gl.glRotatef(-90, 0, 0, 1);
                    atlasTools.DrawQuad(gl, 0, 0, 128, 128, 3, 0);
                    gl.glPopMatrix();
                } else {
                    atlasTools.DrawQuad(gl, 65, 10, 128, 128, 2, 0);
                }
            }
            break;

        case 8:
            if (gameTimer % 1000 < 500) {
                atlasTools.DrawQuad(gl, 10, 150, 128, 128, 2, 0);
            } else {
                gl.glPushMatrix();
                gl.glTranslatef(500, 80, 0f);
                gl.glRotatef(145, 0, 0, 1);
                atlasTools.DrawQuad(gl, 0, 0, 128, 128, 2, 0);
                gl.glPopMatrix();
            }
            break;

        default:
            break;
        }
    }

}
