/*
 * Shows a localized prompt, a name field prefilled with the localized no-name text, and a submit
 * button whose only action is to close the dialog. The name field is public, and nothing in this
 * class stores or checks the name that is entered.
 */
package com.obtaro.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtaro.MathDashnoads.R;
import com.obtaro.common.Config;
import com.obtaro.common.Cons;

public class HighScoreSubmitDialog extends Dialog {
    public EditText txtName;

    public HighScoreSubmitDialog(Context pContext) {
        super(pContext);
        setContentView(R.layout.submithighscore);

        TextView lblText = (TextView) findViewById(R.id.lblSubmitText);
        lblText.setText(Cons.ML_SUBMITTEXT[Config.getSelectingLanguage()]);

        txtName = (EditText) findViewById(R.id.txtHighScoreName);
        txtName.setText(Cons.ML_NO_NAME[Config.getSelectingLanguage()]);

        Button butSubmit = (Button) findViewById(R.id.butSubmit);
        butSubmit.setText(Cons.ML_SUBMIT[Config.getSelectingLanguage()]);
        butSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
