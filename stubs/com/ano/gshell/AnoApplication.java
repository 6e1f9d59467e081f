// Stand-in for the packer shell's com.ano.gshell.AnoApplication: a plain Application.
package com.ano.gshell;

import android.app.Application;

public class AnoApplication extends Application {
}
