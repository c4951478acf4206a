package app.bridge

/*
 *  扩展的桥接接口
 */
interface ExtendedBridge : Bridge {
}
