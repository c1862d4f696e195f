/*
 * Fills a dialog with one row per achievement, showing its localized name, an achieved or
 * not-achieved label, its description and a progress count. The text comes from Config arrays
 * indexed by the selected language and the achievement index, and the constructor builds the list
 * once after inflating R.layout.achievement.
 */
package com.obtaro.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaro.MathDashnoads.R;
import com.obtaro.common.Config;
import com.obtaro.common.Cons;

public class AchievementDialog extends Dialog {
    private Context context;

    public AchievementDialog(Context pContext) {
        super(pContext);
        context = pContext;
        setContentView(R.layout.achievement);
        listAchievements();
    }

    public void listAchievements() {
        // set title
        TextView lblTitle = (TextView) findViewById(R.id.lblAchievementTitle);
        lblTitle.setText(Cons.ML_ACHIEVEMENTS[Config.getSelectingLanguage()]);

        // listing achievement
        LinearLayout pnlAchievement = (LinearLayout) findViewById(R.id.pnlAchievement);

        // The row count comes from the language-0 name row, so every language row of
        // ACHIEVEMENT_NAME and ACHIEVEMENT_DESCRIPTION needs at least that many entries. Each call
        // appends new rows to pnlAchievement and removes none of the existing ones.
        for (int i = 0; i < Config.ACHIEVEMENT_NAME[0].length; i++) {
            // main item
            RelativeLayout pnlItem = new RelativeLayout(context);
            pnlItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pnlItem.setPadding(10, 10, 10, 10);

            // name
            TextView txtItemName = new TextView(context);
            txtItemName.setText(Config.ACHIEVEMENT_NAME[Config.getSelectingLanguage()][i]);
            txtItemName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // achieved?
            TextView txtAchieved = new TextView(context);
            // ML_ACHIEVED holds two labels per language: index 0 for achieved and index 1 for not
            // yet achieved.
            txtAchieved.setText(Cons.ML_ACHIEVED[Config.getSelectingLanguage()]
                    [((Config.isAchieved(i) == true) ? 0 : 1)]);

            RelativeLayout.LayoutParams rlpAchieved = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rlpAchieved.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlpAchieved.addRule(RelativeLayout.ALIGN_RIGHT, txtItemName.getId());
            txtAchieved.setLayoutParams(rlpAchieved);
            // Gives each row's label its own id, for example 100003 for achievement 3, so the
            // description can anchor below it.
            txtAchieved.setId(100000 + i);

            // Green marks an achieved item and red an open one, on both the name and the status
            // label.
            if (Config.isAchieved(i) == true) {
                txtItemName.setTextColor(Color.GREEN);
                txtAchieved.setTextColor(Color.GREEN);
            } else {
                txtItemName.setTextColor(Color.RED);
                txtAchieved.setTextColor(Color.RED);
            }

            // description
            TextView txtDescription = new TextView(context);
            // The second line is the progress prefix, the current progress, a slash and the
            // target; for example it ends in 4/10 when progress is 4 and the target is 10.
            txtDescription.setText(Config.ACHIEVEMENT_DESCRIPTION[Config.getSelectingLanguage()][i] + "\n"
                    + Cons.ML_PROGRESS[Config.getSelectingLanguage()] + Config.getAchievementProgress(i) + "/"
                    + Config.ACHIEVEMENT_ACHIEVE_AFTER_PROGRESS[i]);
            txtDescription.setHorizontallyScrolling(false);

            RelativeLayout.LayoutParams rlpDesc = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The description is placed below the status label through its id. Both views sit in
            // this row's RelativeLayout, so the rule resolves within the row.
            rlpDesc.addRule(RelativeLayout.BELOW, 100000 + i);
            rlpDesc.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            txtDescription.setLayoutParams(rlpDesc);

            // add to pnl
            pnlItem.addView(txtItemName);
            pnlItem.addView(txtAchieved);
            pnlItem.addView(txtDescription);
            pnlAchievement.addView(pnlItem);
        }
    }
}
