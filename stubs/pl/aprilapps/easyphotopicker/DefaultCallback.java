// Stand-in for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker): base class for the picker's result callbacks.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
}
