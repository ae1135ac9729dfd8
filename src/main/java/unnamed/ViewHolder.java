package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * In order to save the View components information,use this class do a simple package
 */
final class ViewHolder {
    ImageView imageView;
    TextView textView;
}
