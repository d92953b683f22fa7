package com.zaltenia.module.main.task.bean

/** Piggy bank state: status 0 not active, 1 counting (needSecond left of stageSecond), 2 ready to receive. */
class PiggyBankInfoBean {
    var status: Int = 0
    var needSecond: Int = 0
    var stageSecond: Int = 1
    var nowStage: Int = 0
    var levelGold: Int = 0
    var poolGold: Int = 0
    var activeId: Int? = null
}

/** Who received from their piggy banks lately (shown in the pig's bubble). */
class PiggyReceiveInfoBean {
    var list: List<Item>? = null

    class Item {
        var name: String? = null
        var gold: Int = 0
    }
}

class AddPiggyBankBean {
    var todayCount: Int = 0
    var getGold: Int = 0
}

class PigActiveBean {
    var todayCount: Int = 0
}

class PigSpeedUpBean {
    var todayCount: Int = 0
}

/** Seconds until the piggy bank may be sped up again. */
class PigAccelerateInfoBean {
    var nextSecond: Int = 0
}

class ReceivePiggyBankBean {
    var getGold: Int = 0
}
