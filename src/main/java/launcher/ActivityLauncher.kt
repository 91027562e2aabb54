package launcher

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

/** The activity a payment starts from, with the launcher the drop-in answers through. */
class ActivityLauncher(val activity: ComponentActivity, val dropInLauncher: ActivityResultLauncher<Intent>)
