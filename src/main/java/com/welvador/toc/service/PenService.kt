/*
 * Runs as a bound Android service that relays smart pen events between a Bluetooth LE pen service,
 * a socket service and the app's screens. Starting it binds both BluetoothLEService and
 * SocketService. The pen callbacks it installs forward discovery, connection and battery events to
 * the BlueDelegate a client stores in mBlueDelegate, and pass every point batch to
 * disposePointData. That method converts the points to PointDataSocket objects and sends them as
 * one JSON line over the socket. For non-offline batches it also posts them on two event buses,
 * may open the homework or notebook screen, and caches them until eventBeforePoints drains the
 * cache.
 */
package com.welvador.toc.service

import android.app.Service
import android.bluetooth.BluetoothGatt
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import com.dalrilor.bpen.binder.BiBiBinder
import com.dalrilor.bpen.command.BiBiCommand
import com.dalrilor.bpen.delegate.BlueDelegate
import com.dalrilor.bpen.model.Pen
import com.dalrilor.bpen.model.PointData
import com.dalrilor.bpen.service.BluetoothLEService
import com.welvador.toc.BaseApplication
import com.welvador.toc.bean.PointDataSocket
import com.welvador.toc.ui.activity.DoHomeworkActivity
import com.welvador.toc.ui.activity.DoNoteBookWorkActivity
import com.welvador.toc.utils.PenHelper
import com.calraren.network.common.utils.AppManager
import com.calraren.network.common.utils.ConvertUtils
import com.calraren.network.common.utils.DataHelper
import com.calraren.network.common.utils.GsonUtils
import com.calraren.network.common.utils.LogUtils
import com.calraren.network.common.utils.UserHelper
import com.calraren.network.common.utils.Utils
import org.simple.eventbus.EventBus

class PenService : Service() {
    /**
     * Set when BluetoothLEService binds and cleared when it disconnects; it is only used to attach
     * blueDelegate.
     */
    private var bbbService: BluetoothLEService? = null
    private var blueDelegate: BlueDelegate? = null
    private var bbbConn: ServiceConnection? = null
    private var conn: ServiceConnection? = null
    /**
     * Returned by onBind so a bound client can call getService and reach this instance's public
     * methods.
     */
    private val mBinder: IBinder = PenBinder()

    /**
     * Socket sender; every use goes through a safe call, so points arriving before SocketService
     * binds or after it disconnects are not sent.
     */
    private var mService: SocketService? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start keeps the bindings of the first one; onDestroy releases them.
        if (conn == null) {
            // init must run first because it creates blueDelegate, which is handed to
            // BluetoothLEService once that binding completes.
            init()
            initBindService()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun init() {
        // Callbacks with an empty body drop the event, and only discovery, connect, disconnect and
        // battery events are forwarded to mBlueDelegate.
        blueDelegate = object : BlueDelegate() {
            override fun accelerometerDataSendFromPenOnXYZ(x: Float, y: Float, z: Float, timestamp: Int) {

            }

            override fun didDiscoverWithPen(device: Pen, rssi: Int) {
                mBlueDelegate?.didDiscoverWithPen(device, rssi)
            }

            override fun didConnectFail(gatt: BluetoothGatt, status: Int, newState: Int) {
                LogUtils.info("didConnectFail  智能笔蓝牙连接成功 " + BiBiCommand.getConnectedDevice())
            }

            override fun didConnect(device: Pen, status: Int, newState: Int) {
                LogUtils.info("didConnect  智能笔蓝牙连接成功 " + BiBiCommand.getConnectedDevice())
                mBlueDelegate?.didConnect(device, status, newState)
            }

            override fun didDisconnect(bluetoothDevice: Pen, status: Int, newState: Int) {
                mBlueDelegate?.didDisconnect(bluetoothDevice, status, newState)
                LogUtils.info("printHexString Disconnected连接断开  " + BiBiCommand.getConnectedDevice() + status + "  " + newState)
            }

            override fun notifyBattery(battery: Int) {
                mBlueDelegate?.notifyBattery(battery)
            }

            override fun notifyDataSynchronizationMode(mode: Int) {

            }

            // Real-time points use the default isOffline=false, so they also reach the event
            // buses, the screen launch and the cache.
            override fun notifyRealTimePointData(pointDrawArray: List<PointData>) {
                LogUtils.info("notifyRealTimePointData")
                disposePointData(pointDrawArray)
            }

            // Batch and offline batches pass true, so they are only sent over the socket; writing
            // batches pass false and follow the real-time path.
            override fun notifyBatchPointData(pointDrawArray: List<PointData>) {
                LogUtils.info("notifyBatchPointData")
                disposePointData(pointDrawArray, true)
            }

            override fun notifyWrittingBatchPointData(pointDrawArray: List<PointData>) {
                LogUtils.info("notifyWrittingBatchPointData")
                disposePointData(pointDrawArray, false)
            }

            override fun notifyOfflineBatchPointData(pointDrawArray: List<PointData>) {
                LogUtils.info("notifyOfflineBatchPointData")
                disposePointData(pointDrawArray, true)
            }

            override fun notifyModel(model: String) {
                LogUtils.info("notifyModel  型号 " + model)
            }

            override fun notifyFirmwareWithNewVersion(newVersion: String) {
                LogUtils.info("notifyFirmwareWithNewVersion 固件版本号  " + newVersion + "  ")
            }

            override fun unsynchronizedDataWithPercentage(percentage: Float) {
                LogUtils.info("unsynchronizedDataWithPercentage 已使用 百分之  " + percentage + "  ")
            }

            override fun notifySyncComplete() {
                LogUtils.info("同步完成 ")
            }

            override fun notifyContinueToUseSuccess() {
                // On a continue-to-use success, the pen is switched to synchronization mode 0
                // through the command helper.
                BiBiCommand.switchSynchronizationMode(this@PenService, 0)
            }

            override fun notifyContinueToUseFail() {
                LogUtils.info("disconnect ", "notifyContinueToUseFail ")
            }

            override fun notifyBoundMobile(mobile: String) {
                LogUtils.info("disconnect ", "notifyBoundMobile 连接失败  笔已经被尾号是 " + mobile + "手机号绑定了。")
            }
        }

        //连接智能笔蓝牙
        bbbConn = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                // The cast expects a BiBiBinder; the delegate is attached here because the service
                // object exists only after binding.
                bbbService = (iBinder as BiBiBinder).getService()
                if (bbbService != null) {
                    bbbService!!.setblueDelegate(blueDelegate)
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                bbbService = null
            }
        }
        val bbbIntent = Intent(this, BluetoothLEService::class.java)
        // BIND_AUTO_CREATE creates BluetoothLEService if it is not running; onDestroy unbinds with
        // this same connection object.
        this.bindService(bbbIntent, bbbConn!!, Context.BIND_AUTO_CREATE)
    }

    private fun initBindService() {
        conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The cast expects SocketService to return its SocketBinder from onBind.
                val binder = service as SocketService.SocketBinder
                mService = binder.getService()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                mService = null
            }
        }
        val intent = Intent(this, SocketService::class.java)
        bindService(intent, conn!!, Context.BIND_AUTO_CREATE)
    }

    /**
     * Last point of the previous batch, taken after the stroke-end rewrite; it holds a
     * PointDataSocket, which this field's type shows is a PointData.
     */
    private var mLastPointData: PointData? = null
    /**
     * Non-offline points kept while ImageLoaderComplete is not 1; the list is cleared when a
     * batch's first page_id differs from the last cached one, and eventBeforePoints posts it and
     * empties it.
     */
    private var mBeforePointList: MutableList<PointData> = mutableListOf()

    /**
     * 笔数据需要自己处理，从这里出去
     * @param pointDrawArray
     * @param isOffline 是否是离线数据
     */
    private fun disposePointData(pointDrawArray: List<PointData>?, isOffline: Boolean = false) {
        // Null or empty batches return before anything is sent, so the later first() calls always
        // see a non-empty socketList.
        if (pointDrawArray.isNullOrEmpty()) {
            return
        }
        var socketList = mutableListOf<PointDataSocket>()
        // Each pen point becomes one PointDataSocket in the same order, copying its coordinates,
        // width, stroke flags, page, paper type and decode rate; both constructor times come from
        // the current clock, with the second multiplied by 1000.
        pointDrawArray.forEachIndexed { index, penp ->
            val socketPt = PointDataSocket(
                penp.getlinewidth(),
                System.currentTimeMillis(),
                System.currentTimeMillis() * 1000
            ).apply {
                setY(penp.get_y())
                setX(penp.get_x())
                setLinewidth(penp.getlinewidth())
                setStroke_end(penp.isStroke_end)
                setStroke_start(penp.isStroke_start)
                setPage_id(penp.page_id)
                setPaper_type(penp.paper_type)
                setDecoderate(penp.decoderate)
            }
            socketList.add(socketPt)
        }
        //最后一个笔结
        if (socketList.isNotEmpty() && socketList.last().isStroke_end) {
            // A stroke-end point takes the previous batch's last coordinates, or 0 if there is
            // none; e.g. if the last batch ended at (12.5, 40) and this batch ends a stroke, its
            // final point is sent as (12.5, 40).
            socketList.last().setX(mLastPointData?.get_x() ?: 0f)
            socketList.last().setY(mLastPointData?.get_y() ?: 0f)
        }
        //不断监听到笔数据发送给服务器
        var student = UserHelper.getStudentInfo()
        // Each batch produces one request holding the student id, the value PenHelper.getMacString
        // derives from the deviceIdentifier, trackType 1 and all converted points; if no student
        // info is available, the id and identifier entries are null.
        var request = mapOf(
            "trackOperatorId" to student?.studentId,
            "macAddr" to PenHelper.getMacString(student?.deviceIdentifier),
            "trackType" to 1,
            "dotData" to socketList
        )
        if (socketList.isNotEmpty()) {
            // This is updated after the rewrite above, so the next stroke end copies the
            // coordinates this batch actually sent.
            mLastPointData = socketList.last()
        }
        // Gson serializes the map, and the trailing newline ends the message, giving one JSON
        // object per line.
        mService?.sendMsg(ConvertUtils.string2Bytes(GsonUtils.toJson(request) + "\n"))
        if (!isOffline) {
            // The same list is posted on two event bus libraries: with a tag on the simple
            // EventBus, and by type on greenrobot's.
            EventBus.getDefault().post(pointDrawArray, "pennotifyRealTimePointData")
            org.greenrobot.eventbus.EventBus.getDefault().post(pointDrawArray)
            var intent = Intent()
            // The first point's paper_type picks the screen: 0 opens DoHomeworkActivity, 2 opens
            // DoNoteBookWorkActivity, and any other value opens nothing; a screen is opened only
            // if it is not already the top activity, and it receives the first point's page_id.
            if (socketList.first().paper_type == 0) {
                //普通作业
                var topActivity = AppManager.getAppManager().getTopActivity()
                if (DoHomeworkActivity::class.java.name != topActivity?.javaClass?.name) {
                    // Resetting ImageLoaderComplete to 0 before the launch makes the check below
                    // cache this batch until the flag reads 1.
                    DataHelper.setIntergerSF(Utils.getApp(), "ImageLoaderComplete", 0)
                    if (socketList.isNotEmpty()) {
                        intent.setClass(BaseApplication.getContext(), DoHomeworkActivity::class.java)
                        intent.putExtra("page_id", socketList.first().page_id)
                        // NEW_TASK is needed because the activity is started from a service
                        // context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }
            } else if (2 == socketList.first().paper_type) {
                //笔记本
                var topActivity = AppManager.getAppManager().getTopActivity()
                if (DoNoteBookWorkActivity::class.java.name != topActivity?.javaClass?.name) {
                    DataHelper.setIntergerSF(Utils.getApp(), "ImageLoaderComplete", 0)
                    if (socketList.isNotEmpty()) {
                        intent.setClass(BaseApplication.getContext(), DoNoteBookWorkActivity::class.java)
                        intent.putExtra("page_id", socketList.first().page_id)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }
            }

            //获取完成的值
            var value = DataHelper.getIntergerSF(Utils.getApp(), "ImageLoaderComplete")
            //继续缓存
            if (value != 1) {
                // Example: the cache ends on page 5 and a batch starting on page 6 arrives, so the
                // page 5 points are dropped and only the page 6 points are kept.
                if (mBeforePointList.isNotEmpty()) {
                    //如果缓存的笔点不是当前页的就清除掉
                    if (mBeforePointList.last().page_id != socketList.first().page_id) {
                        mBeforePointList.clear()
                    }
                }
                mBeforePointList.addAll(socketList)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    /**
     * Both connections are unbound using the objects that bound them; if onStartCommand never ran,
     * both are null and nothing is unbound.
     */
    override fun onDestroy() {
        super.onDestroy()
        bbbConn?.let { unbindService(it) }
        conn?.let { unbindService(it) }
    }

    inner class PenBinder : Binder() {
        fun getService(): PenService {
            return this@PenService
        }
    }

    /**
     * Client-set listener for the four forwarded pen events; while it is null, those events are
     * dropped.
     */
    var mBlueDelegate: BlueDelegate? = null

    fun connect(mac: String) {
        // Passes the MAC to the pen command helper with this service as the context.
        BiBiCommand.connect(this, mac)
        LogUtils.info("penservice--connect  " + mac)
    }

    fun disconnect() {
        BiBiCommand.disconnect(this)
    }

    //启动socket
    fun connectSocket(){
        // Does nothing until SocketService is bound.
        mService?.createConnection()
    }

    private var mList: List<PointData>? = null

    /**
     * 获取页码变更缓存的笔点
     */
    fun eventBeforePoints(){
        if (mBeforePointList.isNotEmpty()){
            var mListData = mutableListOf<PointData>()
            // Posts a copy, so clearing the cache right after does not empty the list that
            // subscribers received.
            mListData.addAll(mBeforePointList)
            org.greenrobot.eventbus.EventBus.getDefault().post(mListData)
            mBeforePointList.clear()
        }
    }
}
