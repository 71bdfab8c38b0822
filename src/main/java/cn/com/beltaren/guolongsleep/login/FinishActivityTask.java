/*
 * Runnable that RegisterResultHandler posts after a success code; it only shows the success
 * dialog.
 */
package cn.com.beltaren.guolongsleep.login;

class FinishActivityTask
    implements Runnable
{
    final RegisterResultHandler handler;

    FinishActivityTask(RegisterResultHandler registerresulthandler)
    {
        handler = registerresulthandler;
    }

    public void run()
    {
        handler.activity.showSuccessDialog();
    }
}
