package com.ralrivel.http.http;

/**
 * Desc:网络请求地址配置
 */
public class HttpUrls {


    /**************************************************************** 登录接口 *****************************************************/
    /**
     * 登录
     */
    public static final String LOGIN = "login/login.do";

    /**
     * 根据session登录
     */
    public static final String LOGIN_WITH_SESSION = "login/loginWithSession.do";
    /**
     * 根据sessionId登录（平台接口）
     */
    public static final String LOGIN_WITH_SESSION_ID = "mobile/common/login/loginWithSessionId.do";

    /**
     * 注销登录
     */
    public static final String LOGOUT = "login/logout.do";

      /**
     * 修改密码
     */
    public static final String CHANGE_PASSWORD = "mobile/usercenter/changePassword.do";
    /**************************************************************** 激活接口 *****************************************************/

    /**
     * 查询班级信息
     */
    public static final String LOGIN_GET_CLASS_LIST = "mobile/student/init/klassList.do";
    /**
     * 查询年级/专业信息
     */
    public static final String LOGIN_GET_GRADE_LIST = "mobile/student/init/gradeList.do";
    /**
     * 保存激活信息
     */
    public static final String LOGIN_SAVE_ACTIVATION_INFO = "mobile/student/init/save.do";

    /**************************************************************** 找回密码 *****************************************************/

    /**
     * 发送验证码
     */
    public static final String LOGIN_GET_VERIFY_CODE = "mobile/student/usercenter/checkBindingAndSendSms.do";
    /**
     * 验证验证码和手机
     */
    public static final String LOGIN_CHECK_MOBILE = "mobile/student/usercenter/checkMobileCode.do";
    /**
     * 重置密码
     */
    public static final String LOGIN_RESET_PASS = "mobile/student/usercenter/resetPassword.do";
    /**
     * 绑定手机
     */
    public static final String LOGIN_BIND_MOBILE = "mobile/student/usercenter/bindingMobile.do";
    /**
     * 更新token
     */
    public static final String UPDATE_TOKEN = "login/updateToken.do";

    /**************************************************************** 学习中心 *****************************************************/
    /**************************
     * 课程
     **************************/
    /**
     * 用户课程列表
     */
    public static final String STUDY_CENTER_USER_TOPIC_LIST = "mobile/study/userTrainList.do";
    /**
     * 课程活动列表
     */
    public static final String STUDY_CENTER_USER_TRAIN_DETAIL = "mobile/study/trainDetail.do";
    /**
     * 获取课程列表
     */
    public static final String STUDY_CENTER_USER_TRAIN_LIST = "mobile/study/trainList.do";
    /**
     * 自主专题课
     */
    public static final String BEFORE_INTO_LISTEN_COURSE = "mobile/student/simplecourse/beforIntoListenCourse.do";
    /**
     * 结束自主选课
     */
    public static final String LISTEN_COURSE_STOP = "mobile/student/simplecourse/listenCourseStop.do";
    /**
     * 评教网络请求
     */
    public static final String COMMENT_SCORE_FINISH = "mobile/student/simplecourse/commentScoreFinish.do";
    /**
     * 评教活动详细信息
     */
    public static final String FIND_SIMPLE_COURSE_ACTIVITY = "mobile/student/simplecourse/findSimpleCourseActivity.do";
    /**************************
     * 班级
     **************************/

    /**
     * 学生信息班级信息简介
     */
    public static final String KLASS_PAGE_INFO = "mobile/student/klass/klassIndex.do";
    /**
     * 更新班级优秀队员
     */
    public static final String KLASS_GOOD_INFO = "mobile/student/klass/updateStudentGoodCount.do";
    /**
     * 查询班级信息
     */
    public static final String KLASS_SELECT_CLASS = "mobile/student/klass/klassList.do";
    /**
     * 全班学生大头像
     */
    public static final String KLASS_STUDENT_ALL = "mobile/student/klass/findKlassStuent.do";
    /**
     * 查询班级队员信息
     */
    public static final String KLASS_STUDENT_TEAM = "mobile/student/klass/findKlassStuentIndex.do";
    /**
     * 查询班级队员详情
     */
    public static final String KLASS_STUDENT_TEAM_DETAIL = "mobile/student/klass/findKlassGroupStuent.do";
    /**
     * 查询班级学生排名
     */
    public static final String KLASS_RANKING = "mobile/student/klass/findKlassStuentRank.do";
    /**
     * 班级老师信息
     */
    public static final String KLASS_TEACHER_NAME_DETAIL = "mobile/student/klass/findKlassTeacher.do";
    /**
     * 班级消息
     */
    public static final String KLASS_MESSAGE_URL = "mobile/student/message/klassMessage.do";
    /**************************
     * 群聊
     *************************/
    /**
     * 会话成员
     */
    public static final String CLAZZ_SYSTEM_GROUP_MEMBERS = "mobile/message/imGroupMembers.do";
    /**
     * 班级群聊列表
     */
    public static final String CLAZZ_MAIN_GROUP_LIST = "mobile/message/imGrouplist.do";
    /**
     * 用户所有群组列表
     */
    public static final String CLAZZ_USER_ALL_GROUP = "mobile/message/findImGroupsByUser.do";
    /**
     * 系统消息分页
     */
    public static final String CLAZZ_SYSTEM_MESSAGE_LIST = "mobile/message/systemMessageList.do";
    /**
     * 系统消息详情
     */
    public static final String CLAZZ_SYSTEM_NEWS = "mobile/message/systemMessageView.do";
    /**
     * 推送消息点击计数
     */
    public static final String CLICK_PUSH_MESSAGE = "mobile/message/incrClickCount.do";
    /**
     * 获取未读消息
     */
    public static final String FIND_NO_READ_COUNT = "mobile/student/message/findNoReadCount.do";
    /**
     * 获取消息主页
     */
    public static final String REQUEST_NOTICE_MSG_URL = "mobile/student/message/findMobileNotificationHomepage.do";
    /*作业提交*/
    public static final String SAVE_HOMEWORK = "mobile/study/activity/homework/save.do";
    /*视频点播*/
    public static final String STUDY_AUDIO_VIDEO = "mobile/study/activity/video/study.do";
    /*小课堂*/
    public static final String STUDY_SMALL_LESSON = "mobile/study/activity/micro/study.do";
    /*电子文档*/
    public static final String STUDY_DOCUMENT = "mobile/study/activity/etext/study.do";
    /*直播学习*/
    public static final String LIVE_STUDY = "mobile/study/activity/live/study.do";
    /*直播学习进入电子白板界面*/
    public static final String LIVE_INDEX_GS = "mobile/study/activity/live/index.do";
    /*文件上传*/
    public static final String UPLOAD_FILE = "uploadfile/submitFileForMobile.do";
    /*查看作业*/
    public static final String VIEW_HOMEWORK = "mobile/study/activity/homework/study.do";
    /*专家面对面*/
    public static final String EXPERT_STUDY = "mobile/study/activity/expert/study.do";
    /**
     * 查询任务通知
     */
    public static final String FIND_TASK_NOTIFY_URL = "mobile/student/notify/findTaskNotify.do";
    /**
     * 班级消息
     */
    public static final String KLASS_MESSAGE = "mobile/student/message/klassMessage.do";
    /**
     * 获取学校消息
     */
    public static final String SCHOOL_MESSAGE_URL = "mobile/student/message/schoolMessage.do";
    /**
     * 系统消息
     */
    public static final String SYSTEM_MESSAGE_URL = "mobile/student/message/systemMessage.do";
    /**
     * 查询未提交任务的数量
     */
    public static final String FIND_UNSUBMIT_TASK_COUNT = "mobile/student/task/findUnsubmitTaskCount.do";
    /**
     * 查询评教活动列表
     */
    public static final String FIND_SIMPLE_COURSE_ACTIVITY_LIST = "mobile/student/simplecourse/findSimpleCourseActivityList.do";
    /**
     * 查询试听课程列表
     */
    public static final String FIND_SIMPLE_COURSE_LIST = "mobile/student/simplecourse/findSimpleCourseList.do";
    /**
     * 查询年级专业列表
     */
    public static final String FIND_GRADE_SPECIALTY_LIST = "mobile/student/simplecourse/findGradeSpecialtyList.do";

    /**
     * 查询评教成绩
     */
    public static final String FIND_SIMPLE_COURSE_ACTIVITY_STAR_COUNT = "mobile/student/simplecourse/findSimpleCourseActivityStarCount.do";
    /**
     * 查询近期评教评论
     */
    public static final String FIND_SIMPLE_COURSE_ACTIVITY_COMMENT_LIST = "mobile/student/simplecourse/findSimpleCourseActivityCommentList.do";
    /**
     * 记录评教视频播放时间
     */
    public static final String LOG_SIMPLE_COURSE_ACTIVITY_STUDY_RECORD = "mobile/student/simplecourse/logSimpleCourseActivityStudyRecord.do";
    /**************************************************************** 我的管理 *****************************************************/
    /**
     * 查询用户班级列表
     */
    public static final String MINE_FIND_MY_CLASS = "mobile/student/usercenter/findMyKlass.do";
    /**
     * 保存用户申请班级成员列表
     */
    public static final String MINE_JOIN_OR_QUIT_CLASS = "mobile/student/usercenter/saveAuditKlass.do";
    /**
     * 验证短信验证码
     */
    public static final String MINE_CHECK_PHONE_CODE = "mobile/student/usercenter/checkMobileCode.do";

    /**************************************************************** 修改绑定手机
     * *****************************************************/
    /**
     * 判断手机号验证码是否正确
     **/
    public static final String CHECK_MOBILE_AND_SMS_CODE = "mobile/usercenter/checkMobileAndSmsCode.do";
    /**
     * 检查绑定并发送验证码
     */
    public static final String MINE_BIND_PHONE = "mobile/student/usercenter/checkBindingAndSendSms.do";
    /**
     * 绑定手机
     */
    public static final String MINE_CHECK_PHONE_CODE_SUCCESS = "mobile/student/usercenter/bindingMobile.do";
    /**************************************************************** 设置修改用户信息,头像,密码,修改所在地,修改生日
     * *****************************************************/
    /**
     * 查询用户信息
     */
    public static final String MINE_FIND_STUDENT_BY_ID = "mobile/student/usercenter/findStudentById.do";
    /**
     * 判断是否已绑定手机号
     */
    public static final String MINE_GET_IS_PHONE_BINDING = "mobile/student/usercenter/alreadyBinding.do";
    /**
     * 查询地区列表
     */
    public static final String MINE_GET_AREA_LIST_BY_PARENT_ID = "mobile/student/usercenter/findByParentId.do";
    /**
     * 上传图像地址
     */
    public static final String MINE_UPDATE_IMAGE_PATH = "mobile/student/usercenter/updateImagePath.do";
    /**
     * 修改用户性别
     */
    public static final String MINE_UPDATE_GENDER = "mobile/student/usercenter/updateGender.do";
    /**
     * 修改出生年月日
     */
    public static final String MINE_UPDATE_BIRTHDAY = "mobile/student/usercenter/updateBirthday.do";
    /**
     * 设置地区
     */
    public static final String MINE_UPDATE_AREA = "mobile/student/usercenter/updateArea.do";
    /**
     * 验证并修改密码
     */
    public static final String MINE_CHECK_AND_CHANGE_PASSWORD = "mobile/student/usercenter/checkAndChangePassword.do";

    /**************************************************************** 我的成绩
     * *****************************************************/
    /**
     * 获取我的成绩
     */
    public static final String MINE_FIND_SCORE_BY_PAGE = "mobile/student/scorelog/findScoreByPage.do";

    /**************************************************************** 教学班级
     * *****************************************************/
    /**
     * 获取教学班列表
     */
    public static final String MINE_FIND_TEACHING_CLASS_LIST = "mobile/student/usercenter/findTeachingKlassList.do";

    /**************************************************************** 意见反馈
     * *****************************************************/
    /**
     * 保存反馈
     */
    public static final String MINE_CREATE_USER_FEED_BACK = "mobile/student/userfeedback/createUserFeedback.do";

    /**************************************************************** 帮助中心
     * *****************************************************/
    /**
     * 查询使用介绍
     */
    public static final String MINE_GET_INTRODUCTIONS = "mobile/student/mobileinfo/findByType.do";


    /**
     * Advertisement list path. It has no Javadoc and sits under the help-center banner, but it
     * shares the mobile/salecenter prefix with the home-page and sign-up entries that follow,
     * including UPDATE_ADVERTISEMENT_CLICKED_COUNT just below. The 首页 banner therefore does not
     * mark where the sales-center paths begin, so search by that prefix rather than by banner
     * position when moving or renaming those endpoints.
     */
    public static final String GET_ADVERTISEMENT_LIST = "mobile/salecenter/indexAdList.do";

    /**************************************************************** 首页 *************************************************/
    public static final String UPDATE_ADVERTISEMENT_CLICKED_COUNT = "mobile/salecenter/updateAdClickCount.do";

    /**
     * 查询产品列表
     */
    public static final String REQUEST_TAKE_COURSE_HOME_PRODUCTS = "mobile/salecenter/index.do";

    /**
     * 查询高清课程广告
     */
    public static final String REQUEST_HD_COURSE_ADVERTISEMENTS = "mobile/salecenter/hdCourseAdvertisement.do";

    /**************************************************************** 报名 **************************************************/

    /**
     * 查询验证码图像地址
     */
    public static final String REQUEST_VERIFY_CODE = "mobile/salecenter/randImage.do";
    /**
     * 订单确认
     */
    public static final String PAY_ORDER_CONFIRM = "mobile/order/orderConfirm.do";


    /**************************************************************** 激活体验卡 *********************************************/
    /**
     * 激活体验卡初始化
     */
    public static final String REQUEST_ACTIVATE_EXPERIENCE_CARD = "mobile/salecenter/inviteInit.do";
    /**
     * 查询年级列表
     */
    public static final String GET_GRADE_LIST = "mobile/salecenter/gradeList.do";
    /**
     * 查询地区列表
     */
    public static final String GET_AREALIST = "mobile/area/getAreaList.do";

    /**
     * 查询各类产品列表
     */
    public static final String REQUEST_PUBLIC_COURSE_DATA = "mobile/salecenter/publicList.do";
    /**
     * 查询可试学课程列表
     */
    public static final String REQUEST_TRIAL_COURSE_DATAS = "mobile/salecenter/inviteTrainList.do";
    /**
     * 查询当前可试学课程的所有年级列表
     */
    public static final String REQUEST_TRIAL_GRADE_DATAS = "mobile/salecenter/inviteGradeList.do";

    /**
     * 查询当前可试学课程的所有专业列表
     */
    public static final String REQUEST_TAKE_COURSE_SPECIALTY_PRODUCTS = "mobile/salecenter/excellentSubjectList.do";

    /**
     * 查询当前可试学课程的所有组合课程列表
     */
    public static final String REQUEST_GROUPED_PRODUCT = "mobile/salecenter/productGroupList.do";

    /**
     * 查询学科课程列表
     */
    public static final String REQUEST_SUBJECT_COURSE_LIST = "mobile/salecenter/subjectList.do";

    /**
     * 查询产品详情
     */
    public static final String REQUEST_PRODUCT_DETAIL_DATA = "mobile/salecenter/productDetail.do";

    /**
     * 查询试学课程列表
     */
    public static final String REQUEST_TRY_COURSE_LIST = "mobile/salecenter/trialList.do";

    /**
     * 查询组合课程详情
     */
    public static final String REQUEST_GROUPED_COURSE_LIST = "mobile/salecenter/productGroupDetail.do";
    /**
     * 查询预览课程详情
     */
    public static final String REQUEST_PREVIEW_RESOURCE_DATA = "mobile/salecenter/previewResource.do";

    /**
     * 保存订单地址
     */
    public static final String PAY_COMMIT_ADDRESS = "mobile/order/submitReceiverInfo.do";
    /**
     * 显示订单地址
     */
    public static final String PAY_GET_INITIALADDRESS = "mobile/order/viewReceiverInfo.do";

    /**
     * 获取支付信息
     */
    public static final String PAY_GET_PAYINFO = "mobile/order/orderConfirm.do";
    /**
     * 提交订单
     */
    public static final String PAY_COMMIT_ORDER = "mobile/order/pay.do";
    /**
     * 支付中心地址
     */
    public static final String AEDU_PAY_CENTER = "https://cashier.payments.example/mobile/getPaymentParams.do";
    /**
     * 已购课程
     */
    public static final String REQUEST_MINE_ORDER_LIST = "mobile/order/list.do";

    /**
     * 申请免费购买课程
     */
    public static final String PAY_PURCHASE = "mobile/order/purchase.do";
    /**
     * 加入试学课程
     */
    public static final String GET_TRIAL_COURSE = "mobile/salecenter/joinTrain.do";

    /**
     * 意见反馈
     */
    public static final String SAVE_USER_FEED_BACK = "mobile/userfeedback/saveUserFeedback.do";

    /**
     * 获取最新版本
     */
    public static final String GET_MAX_VERSION = "mobile/checkupdate/getMaxVersionFromCatch.do";

    /**************************************************************** 课后练习 *****************************************************/
    public static final String EXERCISE_SUBJECT = "mobile/student/lessonthreepractice/findstudentspecial.do";
    /**
     * Like EXERCISE_SUBJECT above, this field and every field through EXERCISE_VERSION_BOOKNAME
     * has no Javadoc, and all eleven sit under mobile/student/lessonthreepractice/. Moving that
     * directory on the server means editing all eleven values. The constant name here does not
     * echo its path, whose final segment is findstutopicscore.do, so match it to a server route by
     * its path and not by its name.
     */
    public static final String EXERCISE_HAPPYPOINT = "mobile/student/lessonthreepractice/findstutopicscore.do";
    /**
     * EXERCISE_GRADE ends in viewPaperCard.do, not in a gradeList segment like the one
     * GET_GRADE_LIST and LOGIN_GET_GRADE_LIST use. Its segment is camelCase, while neighbours such
     * as findstutopicscore are all lower case. Under the URI standard the path part compares
     * case-sensitively, so keep each spelling exactly as written and never normalise its case.
     */
    public static final String EXERCISE_GRADE = "mobile/student/lessonthreepractice/viewPaperCard.do";
    /**
     * Ends in findstupersonaltopic.do, one of two paths in this group built on the findstupersonal
     * prefix, the other being EXERCISE_VERSION_BOOKNAME's findstupersonalcourse.do. The two differ
     * only in their last word, so writing course for topic here would quietly send this request to
     * the other endpoint without any compile error.
     */
    public static final String EXERCISE_CHAPTERNAME = "mobile/student/lessonthreepractice/findstupersonaltopic.do";
    /**
     * Practice-record path. Unlike its neighbours, its segment is a bare lower-case word with no
     * find, view, preview, start, submit or update verb in front, so the path alone does not show
     * whether the request reads or writes.
     */
    public static final String EXERCISE_PRACTICE_RECORD = "mobile/student/lessonthreepractice/practicerecord.do";
    /**
     * EXERCISE_PREPARE_WEB and EXERCISE_MAKE_PRACTICE_WEB are the only names in this group ending
     * in _WEB. Their values, previewBeforeClass.do and startPractice.do, are ordinary relative .do
     * paths like the rest, with nothing in the string itself that differs in form from the other
     * practice entries.
     */
    public static final String EXERCISE_PREPARE_WEB = "mobile/student/lessonthreepractice/previewBeforeClass.do";
    /**
     * Start-practice path. Read in sequence, the camelCase segments in this group run preview
     * (previewBeforeClass), start (startPractice), submit (submitTestpager) and view
     * (viewPractice). The constants themselves impose no order of calls; they only hold the path
     * strings.
     */
    public static final String EXERCISE_MAKE_PRACTICE_WEB = "mobile/student/lessonthreepractice/startPractice.do";
    /**
     * Named as a result fetch, but its path is submitTestpager.do, whose segment begins with
     * submit. When matching this constant to a server route, go by that path rather than by the
     * get in the field name.
     */
    public static final String EXERCISE_GET_PRACTICE_RESULT = "mobile/student/lessonthreepractice/submitTestpager.do";
    /**
     * Path viewPractice.do. It shares the view prefix with EXERCISE_GRADE's viewPaperCard.do and
     * with VIEW_EXAM_STATISTICS, but only the first two live under the lessonthreepractice
     * directory; the exam path sits under mobile/exam instead.
     */
    public static final String EXERCISE_CHECK_ANALYSIS = "mobile/student/lessonthreepractice/viewPractice.do";
    /**
     * Points to updatecourseversionmark.do, the only segment in this group that begins with
     * update, next to the find, view, preview, start and submit segments around it. The name says
     * send and the path says update, so search for this endpoint by its path.
     */
    public static final String EXERCISE_SEND_VERSION_RECORD = "mobile/student/lessonthreepractice/updatecourseversionmark.do";
    /**
     * Last practice path, findstupersonalcourse.do, the course-side twin of EXERCISE_CHAPTERNAME's
     * findstupersonaltopic.do. Four of the eleven segments begin with findstu: findstudentspecial,
     * findstutopicscore and these two. Renaming that prefix on the server therefore touches
     * EXERCISE_SUBJECT, EXERCISE_HAPPYPOINT, EXERCISE_CHAPTERNAME and this field, and no others in
     * the group.
     */
    public static final String EXERCISE_VERSION_BOOKNAME = "mobile/student/lessonthreepractice/findstupersonalcourse.do";
    /**
     * 查询单个考试信息
     **/
    public static final String GET_EXAM_INFO = "mobile/exam/getExamInfo.do";
    /**
     * 开始考试
     **/
    public static final String TASK_START_EXAM = "mobile/exam/startExam.do";
    /**
     * 查看考试统计
     **/
    public static final String VIEW_EXAM_STATISTICS = "mobile/exam/viewExamStatistics.do";
    /**
     * 上传图片
     **/
    public static final String SUBMIT_IMAGE_FOR_MOBILE = "uploadfile/submitImageForMobile.do";
    /**
     * 注册发送短信验证码
     **/
    public static final String SEND_SMS_FOR_REGISTER = "mobile/usercenter/sendSmsForRegister.do";
    /**
     * 忘记密码—发送验证码
     **/
    public static final String SEND_SMS_FOR_FORGET_PASSWORD = "mobile/usercenter/sendSmsForForgetPassword.do";
    /**
     * 修改手机号—发送验证码
     **/
    public static final String SEND_SMS_FOR_UPDATE_MOBILE = "mobile/usercenter/sendSmsForUpdateMobile.do";
    /**
     * 更新用户信息
     **/
    public static final String UPDATE = "mobile/usercenter/update.do";
    /**
     * 注册：提交数据
     **/
    public static final String REGISTER_SAVE = "mobile/usercenter/registerSave.do";
    /**
     * 修改手机号
     **/
    public static final String UPDATE_MOBILE = "mobile/usercenter/updateMobile.do";
    /**
     * 修改密码
     **/
    public static final String UPDATE_PASSWORD = "mobile/usercenter/updatePassword.do";
    /**
     * 修改地址
     **/
    public static final String UPDATE_AREA = "mobile/usercenter/updateArea.do";
    /**
     * 修改性别
     **/
    public static final String UPDATE_GENDER = "mobile/usercenter/updateGender.do";
    /**
     * 修改头像地址
     **/
    public static final String UPDATE_IMAGE_PATH = "mobile/usercenter/updateImagePath.do";
    /**
     * 省份地址
     **/
    public static final String GET_ALL_AREA = "mobile/area/getAllArea.do";
    /**
     * 学校列表
     **/
    public static final String GET_ORGANIZATION_LIST = "mobile/salecenter/organizationList.do";
    /**
     * 根据学校查专业
     **/
    public static final String GET_SPECIALTY_LIST = "mobile/salecenter/specialtyList.do";
    /**
     * 错题本首页
     **/
    public static final String WRONGTOPICS_FIND_SPECIAL_LIST = "mobile/errorquestion/findSpecialtyList.do";
    /**
     * 获取当前最新错题列表
     **/
    public static final String WRONGTOPICS_FIND_NEWEST_WRONG_TOPIC_LIST = "mobile/errorquestion/findWrongQuestionList.do";
    /**
     * 获取当前最新错题详情
     **/
    public static final String WRONGTOPICS_GET_ERROR_QUESTION_DETAIL = "mobile/errorquestion/errorQuestionDetails.do";
    /**
     * 获取当前所有错题列表
     **/
    public static final String WRONGTOPICS_FIND_ERROR_QUESTION_LIST = "mobile/errorquestion/findErrorQuestionList.do";
    /**
     * 获取当前所有错题详情
     **/
    public static final String WRONGTOPICS_GET_ERROR_QUESTION_BASE_DATA = "mobile/errorquestion/errorQuestionBaseData.do";
    /**
     * 保存当前错题
     **/
    public static final String WRONGTOPICS_SAVE_ERROR_QUESTION = "mobile/errorquestion/saveErrorQuestion.do";
    /**
     * 移除当前错题本
     **/
    public static final String WRONGTOPICS_DELETE_ERROR_QUESTION = "mobile/errorquestion/deleteErrorQuestionByErrorQuestionId.do";
    /**
     * Remove the wrong topic in the test
     **/
    public static final String WRONGTOPICS_REMOVE_OTS_TOPIC = "mobile/errorquestion/removeWrongQuestion.do";
    /**
     * Revise the type of error
     **/
    public static final String WRONGTOPICS_MODIFY_ERROR_TYPE = "mobile/errorquestion/updateErrorTypeByErrorQuestionId.do";
    //直播评价标签
    public static final String LIVE_EVALUATE_SELECTOR = "mobile/study/activity/live/teachercomment/commentTagList.do";
    //直播中要求学生回答问题
    public static final String LIVE_QUERY_QUESTION_INFO = "mobile/study/activity/live/test/acceptQuestionFrag.do";
    //提交查看问题的答案
    public static final String LIVE_SUBMIT_ANSWER = "mobile/study/activity/live/test/submitAnswer.do";
    //更新当前点名状态
    public static final String LIVE_UPDATE_ROLL_STATE = "mobile/study/activity/live/roll/updateRollState.do";

    //提交直播评教数据
    public static final String COMMIT_LIVE_EVALUATE = "mobile/study/activity/live/teachercomment/create.do";

}
