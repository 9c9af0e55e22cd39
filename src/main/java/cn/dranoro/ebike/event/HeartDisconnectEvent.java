package cn.dranoro.ebike.event;

//心跳连接超时事件
public class HeartDisconnectEvent {
}
