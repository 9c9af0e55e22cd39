/*
 * A dialog with one field and one OK button. OK checks only the length of the entry. A 4-character
 * entry is stored in the preferences and passed to the presenter for sending to the device.
 */
package cn.dranoro.ebike.tool;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.module.main.mvp.present.MainActivityPresentImpl;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.ToastUtil;

/**
 * Asks for the 4-digit device password, keeps it as "DevicePassword" and sends it for
 * verification. The presenter closes the dialog when the device accepts it.
 */
public class PasswordDialog extends Dialog {

    private EditText etDevicePassword;

    public PasswordDialog(@NonNull Context context, int themeResId, BluetoothService service, final MainActivityPresentImpl presenter) {
        super(context, themeResId);
        setContentView(R.layout.dialog_password);
        // A touch outside the dialog does not close it, so the rider has to answer through the
        // button.
        setCanceledOnTouchOutside(false);
        etDevicePassword = findViewById(R.id.etDevicePassword);
        findViewById(R.id.btPasswordOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etDevicePassword.getText().toString();
                // Only the length is checked. "123" shows the format toast and stops; "1234"
                // passes on.
                if (pwd.length() != 4) {
                    ToastUtil.show(R.string.psw_formatErr);
                    return;
                }
                // Stored before the send, so the entry is saved even if the device later rejects
                // it.
                SPreferenceUtils.put("DevicePassword", pwd);
                presenter.sendVerificationPasswrod(pwd);
            }
        });
    }
}
