/*
 * Builds the level-exam H5 page addresses by joining the root from XinghuoLineUrls, a path id, a
 * mode query value and the login token, which is read from AccountManager on every call rather
 * than cached.
 */
package com.syvatro.live.control.api

import com.syvatro.live.domain.user.AccountManager

/**
 * 链接拼接
 *
 */
class H5Urls {

    companion object {

        /**
         * 备课 - 进入阶段测试 考试页 url
         */
        @JvmStatic
        fun practiseStageTestPage(examId: String) : String {
            return XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/level-exam/" + examId + "?mode=practise&token=" + AccountManager.getInstance().loginToken
        }

        /**
         * 查看 - 进入阶段测试报告页 url
         */
        @JvmStatic
        fun viewStageTestPage(reportId: String): String {
            return XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/level-exam/" + reportId + "?mode=view&token=" + AccountManager.getInstance().loginToken
        }


        /**
         * 查看 - 进入阶段测试报告页 url
         */
        @JvmStatic
        fun viewStageTestPage(reportId: String, current: Int): String {
            // Same as the one-argument view overload, with current appended as one more query
            // parameter; for example, current 2 ends the address with "&current=2".
            return XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/level-exam/" + reportId + "?mode=view&token=" + AccountManager.getInstance().loginToken +
                    "&current=" + current
        }


    }
}
