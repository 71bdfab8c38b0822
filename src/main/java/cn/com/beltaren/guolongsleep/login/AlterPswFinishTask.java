/*
 * Closes the password-change screen after a successful change, using the activity of the
 * AlterPswResultHandler that posts it, with animType set to 2.
 */
package cn.com.beltaren.guolongsleep.login;

/**
 * 完成修改密码
 * 修改密码成功，结束本Activity
 */
class AlterPswFinishTask implements Runnable {
    final AlterPswResultHandler handler;

    AlterPswFinishTask(AlterPswResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.animType = 2;
        handler.activity.finish();
    }
}
