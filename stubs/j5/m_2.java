package j5;

public class m_2 {
}
