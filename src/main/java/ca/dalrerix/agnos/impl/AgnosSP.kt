/*
 * Gives Kotlin callers a thin front for two functions in the agnos library. init sends it a path
 * and a key, and dispatch sends a module, a command and a byte payload and returns its reply. The
 * library is loaded when the companion object is initialized, before either function can be
 * called.
 */
package ca.dalrerix.agnos.impl

class AgnosSP {

    enum class Module(val ID: Int) {
        ASP_MODULE_STACK(32),
        ASP_MODULE_CONFIG(33),
        ASP_MODULE_PAYMENT(34)
    }

    /**
     * Configuration IDs and payment command IDs overlap (ASP_CFG_ID_L2_CFG and
     * ASP_PAY_CMD_GET_VERSION are both 0), so an ID only identifies a command together with its
     * Module.
     */
    enum class Command (val ID: Int) {
        ASP_CFG_ID_L2_CFG(0),
        ASP_CFG_ID_TERMINAL(128),
        ASP_CFG_ID_CONTACT(129),
        ASP_CFG_ID_CONTACTLESS(130),
        ASP_CFG_ID_CAKEYS(131),
        ASP_CFG_ID_REVOK(132),
        ASP_CFG_ID_DRL_VISA(147),
        ASP_CFG_ID_DRL_AMEX(148),
        ASP_CFG_ID_RUPAY_KEYS(149),
        ASP_CFG_ID_EXCEPTION(160),
        ASP_CFG_ID_PURE_RTVL_TMPL(161),
        ASP_CFG_ID_PURE_UPDT_TMPL(162),
        ASP_CFG_ID_PURE_TERM_TRX(163),
        ASP_PAY_CMD_GET_VERSION(0),
        ASP_PAY_CMD_SET_PARAMS(1),
        ASP_PAY_CMD_GET_PARAMS(2),
        ASP_PAY_CMD_START_TXN(3),
        ASP_PAY_CMD_COMPLETE_TXN(4),
        ASP_PAY_CMD_RESUME_TXN(5),
        ASP_PAY_CMD_STOP_TXN(6),
        ASP_PAY_CMD_CLOSE_TXN(7),
        ASP_PAY_CMD_SET_DATA(8),
        ASP_PAY_CMD_GET_DATA(9),
        ASP_PAY_CMD_CALLBACK(10)
    }

    /**
     * JvmName renames the JVM method, so the library must export its function under a1, not
     * nativeInit.
     */
    @JvmName("a1")
    external private fun nativeInit(path: String, key: Array<Byte>);
    @JvmName("a2")
    external private fun nativeDispatch(module: Module, command: Command, data: Array<Byte>): Array<Byte>;

    fun init(path: String, key: Array<Byte>) = nativeInit(path, key)

    fun dispatch(module: Module, command: Command, data: Array<Byte>): Array<Byte> = nativeDispatch(module, command, data)

    companion object {
        init {
            System.loadLibrary("agnos")
        }
    }

}
