/*
 * Shows a usage guide: the directions_tip string resource is parsed as HTML and placed in a text
 * view that scrolls by itself.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

public class DirectionsActivity extends FrameActivity{
	private TextView direxttionsTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.directions);
		
		direxttionsTV=(TextView) findViewById(R.id.directions);
		direxttionsTV.setText(Html.fromHtml(getResources().getString(R.string.directions_tip)));
		// ScrollingMovementMethod lets the text view scroll its own text, so a long guide needs no
		// surrounding ScrollView.
		direxttionsTV.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
}
