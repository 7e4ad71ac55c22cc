// Stand-in for LoadSir's (com.kingja.loadsir) Callback: a load state that names the layout it shows.
package com.kingja.loadsir.callback;

import java.io.Serializable;

public abstract class Callback implements Serializable {
    protected abstract int onCreateView();
}
