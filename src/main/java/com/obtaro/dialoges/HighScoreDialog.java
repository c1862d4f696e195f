/*
 * Shows and maintains ten-entry high score tables, one each for difficulties 1 and 2, stored in
 * Config under keys built from a prefix, the difficulty and the position. setContent builds the
 * rows once and keeps their TextViews in txtNames and txtScores. The back and forward buttons
 * change selectingDifficulty, and showData then rewrites those same views. The static helpers read
 * entries, find where a score ranks, and insert it by shifting the lower entries down.
 */
package com.obtaro.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaro.MathDashnoads.R;
import com.obtaro.common.Config;
import com.obtaro.common.Cons;

public class HighScoreDialog extends Dialog {
    private Context context;
    /**
     * The table currently shown; the button handlers keep it at 1 or 2, and it also indexes
     * ML_DIFFICULTY_NAME.
     */
    private int selectingDifficulty = 1;

    private TextView[] txtNames, txtScores;

    public HighScoreDialog(Context pContext, int pDifficulty) {
        super(pContext);
        selectingDifficulty = pDifficulty;
        context = pContext;
        setContentView(R.layout.highscore);
        setContent();

        // set events
        setButtonFunction();
    }

    // ---------------------------------------------------------------------------------
    // SET EVENT
    // ---------------------------------------------------------------------------------
    public void setButtonFunction() {
        Button butBack = (Button) findViewById(R.id.butHighScoreBack);

        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back with wrap-around: from 1 it goes to 0, which is reset to 2.
                selectingDifficulty--;
                if (selectingDifficulty < 1) selectingDifficulty = 2;
                showData(selectingDifficulty);
            }
        });

        Button butForward = (Button) findViewById(R.id.butHighScoreForward);
        butForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectingDifficulty++;
                // Forward wraps from 2 to 1, so the two tables alternate.
                if (selectingDifficulty > 2) selectingDifficulty = 1;
                showData(selectingDifficulty);
            }
        });
    }

    // ---------------------------------------------------------------------------------
    // SET CONTENT
    // ---------------------------------------------------------------------------------
    private void showData(int pDifficulty) {
        TextView txtDifficulty = (TextView) findViewById(R.id.lblHighScoreDifficulty);
        // Uses the field selectingDifficulty, which each handler has just updated.
        txtDifficulty.setText(Cons.ML_DIFFICULTY_NAME[Config.getSelectingLanguage()][selectingDifficulty]);

        // Reuses the ten views created in setContent, so setContent must have run first.
        for (int i = 0; i < 10; i++) {
            txtNames[i].setText(getName(selectingDifficulty, i));
            txtScores[i].setText(getScore(selectingDifficulty, i) + "");
        }
    }

    private void setContent() {
        // 10 items
        txtNames = new TextView[10];
        txtScores = new TextView[10];

        // append data
        setContentView(R.layout.highscore);

        // set title
        TextView txtTitle = (TextView) findViewById(R.id.lblHighScoreTitle);
        txtTitle.setText(Cons.ML_HALLOFFAME[Config.getSelectingLanguage()]);

        // set difficulty
        TextView txtDifficulty = (TextView) findViewById(R.id.lblHighScoreDifficulty);
        txtDifficulty.setText(Cons.ML_DIFFICULTY_NAME[Config.getSelectingLanguage()][selectingDifficulty]);

        // set items
        LinearLayout pnlHighScore = (LinearLayout) findViewById(R.id.pnlHighscore);

        // Each row holds the name on the left and the score aligned to the parent's right edge.
        for (int i = 0; i < 10; i++) {
            // high score field
            RelativeLayout pnlItem = new RelativeLayout(context);
            pnlItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // append name field
            TextView txtName = new TextView(context);
            txtName.setText(getName(selectingDifficulty, i));
            txtName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // append score field
            TextView txtScore = new TextView(context);
            txtScore.setText(getScore(selectingDifficulty, i) + "");

            RelativeLayout.LayoutParams rlpScore = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlpScore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            txtScore.setLayoutParams(rlpScore);

            // add
            txtNames[i] = txtName;
            txtScores[i] = txtScore;
            pnlItem.addView(txtName);
            pnlItem.addView(txtScore);
            pnlHighScore.addView(pnlItem);
        }
    }

    // ---------------------------------------------------------------------------------
    // SOME MORE...
    // ---------------------------------------------------------------------------------
    public static int getScore(int pDifficulty, int pPos) {
        // For example, difficulty 2 and position 3 read the key KEY_HIGHSCORE_SCORE_ followed by
        // "2_3". A missing score counts as 0, and getName returns "?" for a missing name.
        return Config.config.getInt(Config.KEY_HIGHSCORE_SCORE_ + pDifficulty + "_" + pPos, 0);
    }

    public static String getName(int pDifficulty, int pPos) {
        return Config.config.getString(Config.KEY_HIGHSCORE_NAME_ + pDifficulty + "_" + pPos, "?");
    }

    public static int getScorePosInHighScore(int pScore, int pDifficulty) {
        // Returns the first position whose stored score is strictly lower, so a tie ranks below
        // the existing equal entries. For example, with 50, 40, 40 and 30 at positions 0 to 3, a
        // new 40 gets position 3. Returns -1 when all ten stored scores are at least pScore, which
        // includes a score of 0 against an empty table.
        for (int i = 0; i < 10; i++) if (getScore(pDifficulty, i) < pScore) return i;
        return -1;
    }

    public static void insertScore(int pDifficulty, int pScore, String pName) {
        final int pos = getScorePosInHighScore(pScore, pDifficulty);

        if (pos != -1) {
            // Moves entries pos to 8 down one place, working from the bottom up, and drops the old
            // entry at position 9. Values are read from Config.config and written to
            // Config.editor.
            for (int i = 9; i > pos; i--) {
                Config.editor.putInt(Config.KEY_HIGHSCORE_SCORE_ + pDifficulty + "_" + i, getScore(pDifficulty, i - 1));
                Config.editor.putString(Config.KEY_HIGHSCORE_NAME_ + pDifficulty + "_" + i, getName(pDifficulty, i - 1));
            }

            Config.editor.putInt(Config.KEY_HIGHSCORE_SCORE_ + pDifficulty + "_" + pos, pScore);
            Config.editor.putString(Config.KEY_HIGHSCORE_NAME_ + pDifficulty + "_" + pos, pName);
            // A single commit stores the shifted rows and the new entry together.
            Config.editor.commit();
        }
    }
}
