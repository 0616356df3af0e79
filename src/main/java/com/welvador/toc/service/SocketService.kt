/*
 * An Android service that keeps one TCP connection to a server and does all socket work on
 * background threads. onCreate raises the isHeart and isReceive flags, starts createConnection and
 * starts the receive poller. A successful connect then starts the heartbeat loop. Bound clients
 * get SocketBinder, and its sendMethod routes bytes through sendMsg to ClientSocket on a new
 * thread. The threads share mSocket and the two flags; onDestroy closes the socket and clears the
 * flags, so each loop ends after its current sleep.
 */
package com.welvador.toc.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.NetworkOnMainThreadException
import com.calraren.network.common.utils.DataHelper
import com.calraren.network.common.utils.LogUtils
import com.calraren.network.common.utils.Utils
import com.welvador.toc.api.BaseApi
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException

/**
 * socket服务
 */
class SocketService : Service() {
    /**
     * Every onBind returns this same binder, which lets clients reach the service itself or send
     * bytes through it.
     */
    var mBinder: SocketBinder = SocketBinder(this)

    private var callback:Callback?=null
    /**
     * The connection thread writes this, while the heartbeat, send and receive threads and
     * isConnect read it; it is null until a connection attempt creates it.
     */
    var mSocket: Socket? = null
    /**
     * The heartbeat loop and the connect retry run only while this is true.
     */
    var isHeart = false
    var isReceive = false
    var mSocketAddress: InetSocketAddress? = null
    var mSocketThread: Thread? = null
    var mHeartThread: Thread? = null
    var mReceiveThread: Thread? = null
    var mSendThread: Thread? = null

    /**
     * Results are delivered as a command number plus the raw bytes.
     */
    interface Callback{
        fun onResult(cmd:Int,bytes: ByteArray)
    }

    inner class SocketBinder(private val mService: SocketService) : Binder() {
        fun getService() = this@SocketService

        fun sendMethod(data:ByteArray){
            mService.sendMsg(data)

        }
    }

    override fun onCreate() {
        super.onCreate()
        // Flags are set before the worker threads start so their loops do not exit immediately
        isHeart = true
        isReceive = true
        createConnection()
        receiveMsg()
    }

    override fun onBind(intent: Intent): IBinder {
        LogUtils.info("onBind ")
        return mBinder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 发送心跳
     */
    private fun sendHeart() {
        // This thread exists only after a successful connect and sends one heartbeat every 8000
        // ms. An interrupt during the sleep is only printed, so the loop keeps going.
        mHeartThread = Thread {
            while (isHeart) {
                ClientSocket.getsInstance().sendHeart(mSocket)
                //每八秒发一次心跳，防止断开连接
                try {
                    Thread.sleep(8000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
        mHeartThread!!.start()
    }

    /**
     * 给服务器发送信息
     */
    fun sendMsg(data:ByteArray) {
        // Each call starts its own thread, so socket writes never run on the caller's thread;
        // mSendThread keeps only the latest one.
        mSendThread = Thread {
            ClientSocket.getsInstance().sendMsg(mSocket, data)
        }
        mSendThread!!.start()
    }

    /**
     * 建立连接
     */
    fun createConnection() {
        LogUtils.info("createConnection")
        mSocketThread = Thread {
            try {
                mSocket = Socket()
                // The host is the "toc.socket.host" system property when set, otherwise
                // BaseApi.TCP_IP, and the port is the integer DataHelper stores under "socket".
                mSocketAddress = InetSocketAddress(
                    System.getProperty("toc.socket.host", BaseApi.TCP_IP),
                    DataHelper.getIntergerSF(Utils.getApp(), "socket")
                )
                // The connect waits at most 20000 ms. The read timeout of 20000 ms makes a blocked
                // read throw SocketTimeoutException, which is an IOException.
                mSocket!!.connect(mSocketAddress, 20000)
                mSocket!!.soTimeout = 20000
                mSocket!!.tcpNoDelay = true
                mSocket!!.sendBufferSize = 10240
                mSocket!!.receiveBufferSize = 10240
                mSocket!!.keepAlive = true
                LogUtils.info("socket--连接成功 203.0.113.10:" + DataHelper.getIntergerSF(Utils.getApp(), "socket"))
                // Each successful connect starts exactly one heartbeat thread, and a failed
                // connect starts none.
                sendHeart()
            } catch (e: UnknownHostException) {
                LogUtils.error(e.message + "========+UnknownHostException")
                e.printStackTrace()
            } catch (e: IOException) {
                // Retries on a fresh thread 8 seconds later, as long as onDestroy has not cleared
                // isHeart.
                Thread.sleep(8000)
                // UnknownHostException extends IOException but is caught above, so an unresolvable
                // host is logged and not retried.
                if (isHeart) createConnection()
                LogUtils.error(e.message + "========IOException")
                e.printStackTrace()
            } catch (e: NetworkOnMainThreadException) {
                LogUtils.error(e.message + "========NetworkOnMainThreadException")
                e.printStackTrace()
            } catch (e: Exception) {
                LogUtils.error(e.message + "========Exception")

            }
        }
        mSocketThread!!.start()
    }

    /**
     * 服务器消息
     */
    private fun receiveMsg() {
        // Polls every 50 ms while isReceive is true. It touches the socket only when it reports
        // connected, and it logs exceptions without leaving the loop.
        mReceiveThread = Thread {
            while (isReceive) {
                try {
                    if (mSocket?.isConnected == true) {
                        var  mInputStream= mSocket?.let { ClientSocket.getsInstance().getMessageStream(it) }
                        val infoIn = ByteArrayOutputStream()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    LogUtils.error(e.toString())
                } catch (e: Exception) {
                    LogUtils.error(e.toString())
                }

                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    LogUtils.error(e.toString())
                }
            }
        }
        mReceiveThread!!.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The socket is closed first. Clearing the thread fields drops only the references and
        // does not stop the threads.
        ClientSocket.getsInstance().shutDownConnection(mSocket)
        stopSelf()
        mHeartThread = null
        mReceiveThread = null
        mSendThread = null
        mSocketThread = null
        isHeart = false
        isReceive = false
    }

    /**
     * Socket.isConnected reports whether the socket has ever connected, so this stays true after
     * the socket is closed.
     */
    fun isConnect():Boolean{
        return mSocket?.isConnected ?: false
    }

    /**
     * Passing null clears the stored callback.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

}
