/*
 * Guide screen without a title bar, holding a confirm view and a checkbox. EnterClickListener
 * reads the checkbox through this activity's package-visible field and then closes the screen.
 */
package com.oblalor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jn.oblalor2.R;

public class EnterActivity extends Activity {
  private TextView enterView;
  // 声明checkbox
  CheckBox installWdjBox;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_guide);

    // The cast assumes guide_enter in the layout is a TextView or a subclass of it.
    enterView = (TextView)findViewById(R.id.guide_enter);
    // 获取checkbox
    installWdjBox = (CheckBox)findViewById(R.id.guide_install_wdj);
    // 给确定按钮添加事件
    enterView.setOnClickListener(new EnterClickListener(EnterActivity.this));
  }
}
